/*
 * Shows the send-card layout as a full-width pop-up. The constructor inflates the view first, then
 * configures the window around it. A touch listener on the content view closes the window when a
 * finger lifts.
 */
package com.example.hhskj.hhs.timolib.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.hhskj.hhs.R;

public class SendCardPopupWindow extends PopupWindow {
    private View mPopView;

    /**
     * init must run before setPopupWindow, because setContentView and the touch listener both use
     * mPopView.
     */
    public SendCardPopupWindow(Context context) {
        super(context);
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        // The view is inflated with no parent, so the root layout params in the XML are ignored;
        // the window size comes from setWidth and setHeight instead.
        mPopView = LayoutInflater.from(context).inflate(
                R.layout.popup_window_send_card, null);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可获取焦点
        this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        // On older Android versions a PopupWindow closes on an outside touch only when it has a
        // background, so a transparent one is set.
        this.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));// 设置背景透明
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mPopView.findViewById(R.id.popup_send_card_root)
                        .getTop();
                int y = (int) event.getY();
                // Returning true claims the gesture, so the later ACTION_UP arrives here. Lifting
                // the finger dismisses the window whether y is above the top of
                // popup_send_card_root or not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();// 关闭小窗口
                    } else {
                        dismiss();// 关闭小窗口
                    }
                }
                return true;
            }
        });
    }

}
