// Stand-in for the self-update core (outside code, not rebuilt): its animation, the platform fade.
package internal.update.core;

public final class UpdateAnims {
    public static final int EXIT = android.R.anim.fade_out;
}
