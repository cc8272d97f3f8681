// Stand-in for Minecraft's class_2540, for the stand-in host.
package net.minecraft;

public class class_2540 {
    public class_2540 method_10804(int a0) { throw new UnsupportedOperationException("writeVarInt"); } // writeVarInt
    public class_2540 method_10814(java.lang.String a0) { throw new UnsupportedOperationException("writeString"); } // writeString
    public int method_10816() { throw new UnsupportedOperationException("readVarInt"); } // readVarInt
    public java.lang.String method_19772() { throw new UnsupportedOperationException("readString"); } // readString
    public class_2540 method_52964(boolean value) { throw new UnsupportedOperationException(); } // writeBoolean
    public class_2540 method_53002(int value) { throw new UnsupportedOperationException(); } // writeInt
    public boolean readBoolean() { throw new UnsupportedOperationException(); }
    public int readInt() { throw new UnsupportedOperationException(); }
}
