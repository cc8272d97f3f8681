// Stand-in for Brigadier's CommandExceptionType (com.mojang.brigadier.exceptions), for the stand-in host.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
