package com.quaviza.base.linister;

/**
 * A pull on the refresh layout calls startRefresh.
 */
public interface RefreshComplete
{
    void startRefresh();
}
