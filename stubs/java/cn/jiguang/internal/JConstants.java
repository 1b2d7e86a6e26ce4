// Stand-in for the JCore SDK under JPush (outside code): its log switch.
package cn.jiguang.internal;

public final class JConstants {
    public static boolean CMD_TO_PRINT_ALL_LOG = false;

    private JConstants() {}
}
