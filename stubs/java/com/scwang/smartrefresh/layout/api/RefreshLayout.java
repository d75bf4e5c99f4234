// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api): the
// pull-to-refresh container as its listeners see it (they call nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
