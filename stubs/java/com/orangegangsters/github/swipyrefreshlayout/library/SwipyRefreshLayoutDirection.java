// Stand-in for orangegangsters' swipy 1.2.3 (com.github.orangegangsters:swipy), which is served only as a support-library
// AAR that cannot load next to AndroidX: the edge a refresh was pulled from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
