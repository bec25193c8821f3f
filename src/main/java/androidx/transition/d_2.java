package androidx.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class d_2 extends androidx.fragment.app.o {
  /**
   * Null gives false, since instanceof is false for null.
   */
  public boolean a(Object transitionObject) {
    boolean result;
    if (transitionObject instanceof Transition) {
      result = true;
    } else {
      result = false;
    } 
    return result;
  }
  
  /**
   * Null is returned as is; any other argument must be a Transition or the cast throws.
   */
  public Object b(Object transitionObject) {
    if (transitionObject != null)
      transitionObject = ((Transition)transitionObject).clone(); 
    return transitionObject;
  }
  
  /**
   * Null gives null, not an empty set.
   */
  public Object c(Object transitionObject) {
    if (transitionObject == null)
      return null; 
    TransitionSet transitionSet = new TransitionSet();
    transitionSet.a((Transition)transitionObject);
    return transitionSet;
  }
  
  /**
   * Recurses into nested TransitionSets; only leaves receive the views, and only when both checks
   * below pass.
   */
  public void a(Object transitionObject, ArrayList<View> views) {
    Transition transition = (Transition)transitionObject;
    if (transition == null)
      return; 
    if (transition instanceof TransitionSet) {
      TransitionSet transitionSet = (TransitionSet)transition;
      int count = transitionSet.t();
      for (int i = 0; i < count; i++)
        a(transitionSet.a(i), views); 
    } else if (!a(transition) && androidx.fragment.app.o.a(transition.p())) {
      int count = views.size();
      for (int i = 0; i < count; i++)
        transition.a(views.get(i)); 
    } 
  }
  
  /**
   * The argument must be a TransitionSet. The caller's views list is changed: view is appended
   * before the recursive call, so that call passes it on too.
   */
  public void b(Object transitionObject, View view, ArrayList<View> views) {
    TransitionSet transitionSet = (TransitionSet)transitionObject;
    List<View> targets = transitionSet.p();
    // Clearing first means earlier entries are replaced rather than merged.
    targets.clear();
    int count = views.size();
    for (int i = 0; i < count; i++)
      androidx.fragment.app.o.a(targets, views.get(i)); 
    targets.add(view);
    views.add(view);
    a(transitionSet, views);
  }
  
  /**
   * A null view leaves the transition unchanged. bounds is filled once here, and the callback
   * returns that same Rect every time.
   */
  public void c(Object transitionObject, View view) {
    if (view != null) {
      Transition transition = (Transition)transitionObject;
      final Rect bounds = new Rect();
      a(view, bounds);
      transition.a(new Transition.e_2() {
            public Rect a(Transition epicenterTransition) {
              return bounds;
            }
          });
    } 
  }
  
  /**
   * Null arguments are skipped; if all three are null an empty set is returned, never null.
   */
  public Object b(Object transitionObject1, Object transitionObject2, Object transitionObject3) {
    TransitionSet transitionSet = new TransitionSet();
    if (transitionObject1 != null)
      transitionSet.a((Transition)transitionObject1); 
    if (transitionObject2 != null)
      transitionSet.a((Transition)transitionObject2); 
    if (transitionObject3 != null)
      transitionSet.a((Transition)transitionObject3); 
    return transitionSet;
  }
  
  // True when any of these target lists of the transition is not empty.
  private static boolean a(Transition transition) {
    boolean result;
    if (!androidx.fragment.app.o.a(transition.m())) {
      result = true;
    } else if (!androidx.fragment.app.o.a(transition.n())) {
      result = true;
    } else if (!androidx.fragment.app.o.a(transition.o())) {
      result = true;
    } else {
      result = false;
    } 
    return result;
  }
  
  /**
   * A null set is ignored. p() is replaced with newTargets before the nested transitions are
   * updated.
   */
  public void b(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
    TransitionSet transitionSet = (TransitionSet)transitionObject;
    if (transitionSet != null) {
      transitionSet.p().clear();
      transitionSet.p().addAll(newTargets);
      a(transitionSet, oldTargets, newTargets);
    } 
  }
  
  /**
   * The listener removes itself first in c(), so the visibility changes run at most once per
   * transition.
   */
  public void a(Object transitionObject, final View exitingView, final ArrayList<View> viewsToShow) {
    ((Transition)transitionObject).a(new Transition.f_2() {
          public void a(Transition transition) {}
          
          public void b(Transition transition) {}
          
          public void c(Transition transition) {
            transition.b(this);
            // 8 is View.GONE and 0 is View.VISIBLE.
            exitingView.setVisibility(8);
            int count = viewsToShow.size();
            for (int i = 0; i < count; i++)
              ((View)viewsToShow.get(i)).setVisibility(0); 
          }
          
          public void d(Transition transition) {}
        });
  }
  
  /**
   * The first two are wrapped together only when both are present. A non-null third always wraps
   * the result in a further set. All three null gives null.
   */
  public Object a(Object transitionObject1, Object transitionObject2, Object transitionObject3) {
    Transition transition1 = (Transition)transitionObject1;
    Transition transition2 = (Transition)transitionObject2;
    Transition transition3 = (Transition)transitionObject3;
    Transition merged;
    if (transition1 != null && transition2 != null) {
      merged = (new TransitionSet()).a(transition1).a(transition2).b(1);
    } else if (transition1 != null) {
      merged = transition1;
    } else if (transition2 != null) {
      merged = transition2;
    } else {
      merged = null;
    } 
    if (transition3 != null) {
      TransitionSet transitionSet = new TransitionSet();
      if (merged != null)
        transitionSet.a(merged); 
      transitionSet.a(transition3);
      return transitionSet;
    } 
    return merged;
  }
  
  public void b(Object transitionObject, View view) {
    if (transitionObject != null)
      ((Transition)transitionObject).d(view); 
  }
  
  public void a(ViewGroup sceneRoot, Object transitionObject) {
    t.a(sceneRoot, (Transition)transitionObject);
  }
  
  public void a(Object transitionObject, final Object enterTransition, final ArrayList<View> enterViews, final Object sharedTransition, final ArrayList<View> sharedViews, final Object exitTransition, final ArrayList<View> exitViews) {
    ((Transition)transitionObject).a(new Transition.f_2() {
          // newTargets is null here, so the loop over new targets runs zero times and only the
          // old-target step applies.
          public void a(Transition transition) {
            if (enterTransition != null)
              d_2.this.a(enterTransition, enterViews, null); 
            if (sharedTransition != null)
              d_2.this.a(sharedTransition, sharedViews, null); 
            if (exitTransition != null)
              d_2.this.a(exitTransition, exitViews, null); 
          }
          
          public void b(Transition transition) {}
          
          public void c(Transition transition) {}
          
          public void d(Transition transition) {}
        });
  }
  
  /**
   * Leaves whose p() list differs from oldTargets in size or content are left alone.
   */
  public void a(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
    Transition transition = (Transition)transitionObject;
    if (transition instanceof TransitionSet) {
      TransitionSet transitionSet = (TransitionSet)transition;
      int count = transitionSet.t();
      for (int i = 0; i < count; i++)
        a(transitionSet.a(i), oldTargets, newTargets); 
    } else if (!a(transition)) {
      List<View> targets = transition.p();
      // Equal size plus containsAll treats the lists as the same set; order is ignored.
      if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
        int count;
        // newTargets may be null, which counts as no new targets.
        if (newTargets == null) {
          count = 0;
        } else {
          count = newTargets.size();
        } 
        for (int i = 0; i < count; i++)
          transition.a(newTargets.get(i)); 
        // The new targets are handled before the old ones, in reverse order.
        for (int i = oldTargets.size() - 1; i >= 0; i--)
          transition.d(oldTargets.get(i)); 
      } 
    } 
  }
  
  public void a(Object transitionObject, View view) {
    if (transitionObject != null)
      ((Transition)transitionObject).a(view); 
  }
  
  public void a(Object transitionObject, final Rect bounds) {
    if (transitionObject != null) {
      ((Transition)transitionObject).a(new Transition.e_2() {
            public Rect a(Transition transition) {
              // A null or empty bounds makes the callback return null.
              return (bounds == null || bounds.isEmpty()) ? null : bounds;
            }
          });
    } 
  }
}
