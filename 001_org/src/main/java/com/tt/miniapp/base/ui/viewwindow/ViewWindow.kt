/*
 * Base class for stackable page windows hosted in a ViewWindowRoot, adding lifecycle hooks, a
 * started flag and drag-to-close handling on top of a drag layout. attachToRoot checks the root's
 * generic type argument against this class, stores the root, installs the drag listener and then
 * calls onEnter. start and stop guard onStart and onStop with the started flag. Subclasses
 * override the empty hooks, while activity, intent and isResumed read through the root. A
 * completed drag closes the window through closeSelf, which needs the root and this window to be
 * the appbrand subtypes.
 */
package com.tt.miniapp.base.ui.viewwindow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tt.miniapp.page.AppbrandViewWindowBase
import com.tt.miniapp.page.AppbrandViewWindowRoot

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ViewWindow(context: Context) : ViewWindowDragRightLayout(context) {
        /**
         * The container attached to this ViewWindow
         */
        open var root: ViewWindowRoot? = null
                /**
                 * Only attachToRoot in this class sets it.
                 */
                protected set
        open var params: Bundle? = null
        /**
         * Changed only by start and stop.
         */
        protected var started = false

        /**
         * After the ViewWindow is attached to the root
         */
        open fun onEnter() {

        }

        open fun onExit() {

        }

        open fun onResume() {

        }

        open fun onPause() {

        }

        /**
         * Receives the entrance value passed to start, unchanged.
         */
        open fun onStart(entrance: Int) {
        }

        open fun onStop(entrance: Int) {

        }

        open fun onDestroy() {

        }

        /**
         * Get the activity of the attached root,
         * Can return null, if it is not attached to any root.
         */
        open val activity: Activity?
                get() = root?.getActivity()

        /**
         *
         * Equivalent to getActivity().getIntent()
         *
         * Can return null, if there is no activity.
         */
        open val intent: Intent?
                get() = activity?.getIntent()

        /**
         * Whether the root's activity lifecycle state is STATE_RESUMED.
         */
        open val isResumed: Boolean
                get() = root!!.activityLifecycleState == ViewWindowRoot.STATE_RESUMED

        /**
         * Check whether the ViewWindow is in the started state
         */
        open fun isStarted(): Boolean {
                return started
        }

        /**
         * Calling it again has no effect until stop runs. For example, start(1) then start(2)
         * calls onStart(1) only.
         */
        protected fun start(entrance: Int) {
                if (!started) {
                        started = true
                        onStart(entrance)
                }
        }

        /**
         * Mirrors start: onStop runs only on a started-to-stopped transition.
         */
        protected fun stop(entrance: Int) {
                if (started) {
                        started = false
                        onStop(entrance)
                }
        }

        /**
         * A null root leaves everything untouched, and onEnter is not called.
         */
        protected fun attachToRoot(newRoot: ViewWindowRoot?) {
                if (newRoot != null) {
                        // The cast below requires the root's class to directly extend a
                        // parameterized supertype. A plain Class there makes the cast throw
                        // ClassCastException.
                        val genericType: Type? = (newRoot.javaClass.genericSuperclass)
                        if (genericType != null) {
                                val type = genericType as ParameterizedType
                                val arguments = type.actualTypeArguments
                                if (arguments.size > 0) {
                                        // The first type argument must be a concrete class. For
                                        // example, with a root of
                                        // ViewWindowRoot<AppbrandViewWindowBase>, this window must
                                        // be that class or a subclass, or the RuntimeException is
                                        // thrown.
                                        val wantParamType = arguments[0] as Class<*>
                                        val realParamType: Class<*> = javaClass
                                        if (!wantParamType.isAssignableFrom(realParamType)) {
                                                throw RuntimeException(
                                                        "Type mismatch，rootThe desired generic parameter type is：" + wantParamType + "，But it is.：" + realParamType
                                                )
                                        }
                                }
                        }
                        root = newRoot
                        // A clickable view consumes the touch events that reach it.
                        isClickable = true
                        // A drag start notifies the root. A finished drag closes this window, and
                        // a cancelled one tells the root to restore.
                        setDragFinishListener(object : ViewWindowDragRightLayout.DragFinishListener {
                                override fun onDragStart() {
                                        root!!.onViewWindowDragStart(this@ViewWindow)
                                }

                                override fun onDragFinish(finish: Boolean) {
                                        if (finish) {
                                                closeSelf()
                                        } else {
                                                root!!.onViewWindowDragCancel(this@ViewWindow)
                                        }
                                }
                        })
                        // Runs after root is set, so activity and intent are available inside
                        // onEnter.
                        onEnter()
                }
        }

        /**
         * Close this viewwindow through its root and tell the new top viewwindow to navigate back.
         */
        protected open fun closeSelf() {
                (root as AppbrandViewWindowRoot).closeViewWindow((this as AppbrandViewWindowBase))
                // top is null once the stack is empty, and then no navigation happens.
                val top = (root as AppbrandViewWindowRoot).topView as AppbrandViewWindowBase?
                top?.navigateToPage("navigateBack")
        }

}
