/*
 * Stand-in for recruit-lifestyle FloatingView's listener (jp.co.recruit_lifestyle.android.floatingview, not served by the
 * registries): told when the floating view was dropped on the trash and is gone.
 */
package jp.co.recruit_lifestyle.android.floatingview;

/**
 * Lacks onTouchFinished, which the library's listener also declares.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();
}
