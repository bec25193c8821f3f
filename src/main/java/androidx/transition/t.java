package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class t {
  /**
   * Used when no transition is passed; a clone of it is what actually runs.
   */
  private static Transition a = (Transition)new AutoTransition();
  
  /**
   * The map is per thread and weakly held. Once it is collected, a() starts a new empty map, so
   * running-transition entries can disappear.
   */
  private static ThreadLocal<WeakReference<a.d.a_2<ViewGroup, ArrayList<Transition>>>> b = new ThreadLocal<WeakReference<a.d.a_2<ViewGroup, ArrayList<Transition>>>>();
  
  /**
   * Roots with a pending transition. While a root is listed, further a() calls for it are ignored
   * until its pre-draw or detach removes it.
   */
  static ArrayList<ViewGroup> c = new ArrayList<ViewGroup>();
  
  static a.d.a_2<ViewGroup, ArrayList<Transition>> a() {
    // Reuse the live map if it is still referenced; otherwise create and cache a fresh one for
    // this thread.
    WeakReference<a.d.a_2<ViewGroup, ArrayList<Transition>>> weakReference = b.get();
    if (weakReference != null) {
      a.d.a_2<ViewGroup, ArrayList<Transition>> cached = weakReference.get();
      if (cached != null)
        return cached; 
    } 
    a.d.a_2<ViewGroup, ArrayList<Transition>> runningTransitions = new a.d.a_2<ViewGroup, ArrayList<Transition>>();
    weakReference = new WeakReference<a.d.a_2<ViewGroup, ArrayList<Transition>>>(runningTransitions);
    b.set(weakReference);
    return runningTransitions;
  }
  
  private static void b(ViewGroup sceneRoot, Transition transition) {
    if (transition != null && sceneRoot != null) {
      a_2 listener = new a_2(transition, sceneRoot);
      sceneRoot.addOnAttachStateChangeListener(listener);
      sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    } 
  }
  
  /**
   * Running transitions are notified first, then the new one, then the root's current scene.
   */
  private static void c(ViewGroup sceneRoot, Transition transition) {
    ArrayList<Transition> runningTransitions = a().get(sceneRoot);
    if (runningTransitions != null && runningTransitions.size() > 0)
      for (Transition runningTransition : runningTransitions)
        runningTransition.c(sceneRoot);  
    if (transition != null)
      transition.a(sceneRoot, true); 
    p scene = p.a(sceneRoot);
    if (scene != null)
      scene.a(); 
  }
  
  public static void a(ViewGroup sceneRoot) {
    a(sceneRoot, (Transition)null);
  }
  
  public static void a(ViewGroup sceneRoot, Transition transition) {
    // Also skipped when the androidx.core.view.w.E check fails for the root.
    if (!c.contains(sceneRoot) && androidx.core.view.w.E(sceneRoot)) {
      c.add(sceneRoot);
      if (transition == null)
        transition = a; 
      // The clone is what gets captured and started, so the instance passed in, or the shared
      // default, is not used directly.
      transition = transition.clone();
      c(sceneRoot, transition);
      p.a(sceneRoot, null);
      b(sceneRoot, transition);
    } 
  }
  
  // Starts the pending transition on the next pre-draw and cancels it when the root is detached.
  private static class a_2 implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    Transition a;
    
    ViewGroup b;
    
    a_2(Transition transition, ViewGroup sceneRoot) {
      this.a = transition;
      this.b = sceneRoot;
    }
    
    /**
     * Removes both listeners so each instance acts only once, whichever event comes first.
     */
    private void a() {
      this.b.getViewTreeObserver().removeOnPreDrawListener(this);
      this.b.removeOnAttachStateChangeListener(this);
    }
    
    public void onViewAttachedToWindow(View view) {}
    
    /**
     * Detaching drops the pending mark, notifies running transitions, and passes true to the
     * pending one.
     */
    public void onViewDetachedFromWindow(View view) {
      a();
      t.c.remove(this.b);
      ArrayList<Transition> runningTransitions = t.a().get(this.b);
      if (runningTransitions != null && runningTransitions.size() > 0)
        for (Transition transition : runningTransitions) {
          transition.e(this.b);
        }  
      this.a.a(true);
    }
    
    public boolean onPreDraw() {
      a();
      // If the root is no longer pending, for example after a detach, nothing starts. Returning
      // true still lets the frame draw.
      if (!t.c.remove(this.b))
        return true; 
      final a.d.a_2<ViewGroup, ArrayList<Transition>> runningTransitions = t.a();
      ArrayList<Transition> currentTransitions = runningTransitions.get(this.b);
      ArrayList<Transition> previousTransitions = null;
      if (currentTransitions == null) {
        currentTransitions = new ArrayList<Transition>();
        runningTransitions.put(this.b, currentTransitions);
      } else if (currentTransitions.size() > 0) {
        // The snapshot is taken before this.a is added, so only the older transitions get e()
        // below.
        previousTransitions = new ArrayList<Transition>();
        previousTransitions.addAll(currentTransitions);
      } 
      currentTransitions.add(this.a);
      // When it gets c(), the transition is removed from the root's list, so the map holds only
      // running ones.
      this.a.a(new s() {
            public void c(Transition transition) {
              ((ArrayList)runningTransitions.get(a_2.this.b)).remove(transition);
            }
          });
      this.a.a(this.b, false);
      if (previousTransitions != null)
        for (Transition transition : previousTransitions)
          transition.e(this.b);  
      this.a.a(this.b);
      return true;
    }
  }
}
