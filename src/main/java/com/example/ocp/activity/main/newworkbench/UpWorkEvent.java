package com.example.ocp.activity.main.newworkbench;

/**
 * EventBus event: the common applications of the current user changed (CommonAppActivity), so the
 * grids that show them reload from the per-user cache.
 */
public class UpWorkEvent {
}
