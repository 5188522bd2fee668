package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.ResourcesAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the hjq base library's BasePopupWindow, written for this project: a focusable
 * popup sized by its content layout's root, built and shown by a Builder.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ResourcesAction, ClickAction {

        private final Context context;
        private BasePopupWindow popupWindow;
        private View contentView;
        private int animStyle;
        /** NO_GRAVITY: show below the anchor; otherwise placed in the anchor's window with this gravity */
        private int gravity;
        private float dimAmount;
        private boolean outsideTouchable;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            animStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setBackgroundDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return (B) this;
        }

        public B setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        private BasePopupWindow create() {
            if (popupWindow != null) {
                return popupWindow;
            }
            popupWindow = new BasePopupWindow(context);
            popupWindow.setContentView(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            popupWindow.setWidth(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width);
            popupWindow.setHeight(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (animStyle != 0) {
                popupWindow.setAnimationStyle(animStyle);
            }
            popupWindow.setOnDismissListener(() -> {
                for (OnDismissListener listener : dismissListeners) {
                    listener.onDismiss(popupWindow);
                }
            });
            return popupWindow;
        }

        /** Shows the popup below anchor, or at the set gravity within anchor's window */
        public BasePopupWindow show(View anchor) {
            // One show method picks the placement from the gravity in this stub; the library's
            // builder has separate showAsDropDown and showAtLocation calls.
            create();
            if (gravity == Gravity.NO_GRAVITY) {
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAtLocation(anchor, gravity, 0, 0);
            }
            if (dimAmount > 0) {
                dimBehind();
            }
            for (OnShowListener listener : showListeners) {
                listener.onShow(popupWindow);
            }
            return popupWindow;
        }

        /**
         * This stub dims with FLAG_DIM_BEHIND on the popup's own window; the library instead fades
         * the alpha of the host activity's window and restores it on dismiss.
         */
        private void dimBehind() {
            View root = popupWindow.getContentView().getRootView();
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                return;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = dimAmount;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }

        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
