/*
 * Holds a single public integer constant named dataBinding.
 */
package androidx.databinding.n;

public final class a_2 {
  public static final int dataBinding = 2131296515;
}
