// Stand-in for Minecraft's class_269, for the stand-in host.
package net.minecraft;

public class class_269 {
    public class_268 method_1153(java.lang.String a0) { throw new UnsupportedOperationException("getTeam"); } // getTeam
    public class_268 method_1171(java.lang.String a0) { throw new UnsupportedOperationException("addTeam"); } // addTeam
    public boolean method_1172(java.lang.String a0, class_268 a1) { throw new UnsupportedOperationException("addScoreHolderToTeam"); } // addScoreHolderToTeam
}
