/*
 * Shows centered tip dialogs in four styles (two buttons or one, each with or without a title),
 * each built by inflating a layout into a DialogFactory.CenterDialog. Each style keeps its current
 * dialog in a static slot. A call builds and shows a new dialog only when that slot is empty, its
 * dialog is not showing, or its owner activity is destroyed, so repeated calls don't stack dialogs
 * of one style. Empty button texts fall back to string resources, and each button either hands the
 * dialog to a caller's listener or dismisses it. Builder collects the same arguments and picks one
 * of four methods by type and by whether a title is set.
 */
package com.dorlera.sscd.widget.dialog;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.sscd.R;

/**
 * 提示性的dialog，有两种样式，一种双按钮(N),一种单个按钮(S)
 */

public class TipDialogUtil {

    /**
     * Each of the four slots holds at most one dialog of its style. A show call made while that
     * slot's dialog is still showing on a live activity is dropped, so tips of the same style never
     * stack.
     */
    private static DialogFactory.CenterDialog nDialog;

    /**
     * Slot for the one-button tip without a title. Its click handler empties it, so after any
     * click the next showSTip builds a new dialog.
     */
    private static DialogFactory.CenterDialog sDialog;

    /**
     * Slot for titled two-button tips, shared by showNTipWithTitle and showNTipWithTitleSBuider
     * and emptied by either button's handler of either.
     */
    private static DialogFactory.CenterDialog nTitleDialog;

    /**
     * Slot for the one-button tip with a title. It is never cleared here, so reuse depends only on
     * isShowing() and its activity.
     */
    private static DialogFactory.CenterDialog sTitleDialog;



    /**
     * Two-button tip without a title, sharing slot nDialog with showNTipSpText. An empty or null
     * pos or neg falls back to the affirm or cancel string. A non-null listener takes over
     * dismissal, so the dialog stays open unless the listener dismisses it.
     */
    public static void showNTip(final Activity activity , String msg, String pos, String neg,
                                final OnPosClickListener onPosClickListener, final OnNegClickListener onNegClickListener){
        // If a dialog from this slot is showing on a live activity, nothing is built or shown.
        // Otherwise a new dialog is bound to the given activity and replaces the old reference.
        if (nDialog == null || !nDialog.isShowing() || nDialog.getOwnerActivity().isDestroyed()) {
            nDialog = new DialogFactory.CenterDialog(activity);
            // The guard above calls getOwnerActivity().isDestroyed() on this dialog later, so
            // every dialog put in a slot needs an owner set here.
            nDialog.setOwnerActivity(activity);
            // dialog_n_tip must contain dialog_tv_content, dialog_btn_pos and dialog_btn_neg; if
            // an id is missing, findViewById gives null and the setText calls below throw.
            View view = View.inflate(activity, R.layout.dialog_n_tip,null);
            nDialog.setContentView(view);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            Button dialog_btn_neg = view.findViewById(R.id.dialog_btn_neg);
            dialog_tv_content.setText(msg);
            // Example: a null or "" pos gives the affirm string, while any other text, even a
            // single space, is used as is.
            if (TextUtils.isEmpty(pos)){
                dialog_btn_pos.setText(activity.getString(R.string.affirm));
            }else{
                dialog_btn_pos.setText(pos);
            }
            if (TextUtils.isEmpty(neg)){
                dialog_btn_neg.setText(activity.getString(R.string.cancel));
            }else{
                dialog_btn_neg.setText(neg);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, nothing is dismissed here. The listener gets the dialog
                    // read from nDialog at click time and decides whether to close it.
                    if (onPosClickListener != null){
                        onPosClickListener.onPosClick(nDialog);
                    }else{
                        nDialog.dismiss();
                    }
                }
            });
            dialog_btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegClickListener != null){
                        onNegClickListener.onNegClick(nDialog);
                    }else{
                        nDialog.dismiss();
                    }
                }
            });
            // isDestroyed exists only from API 17, so below that the dialog is built and stored
            // but never shown. Because isShowing then stays false, the guard's isDestroyed call is
            // reached only for a dialog shown on API 17 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A destroyed activity gets no dialog. The unshown dialog stays in the slot, but
                // since it is not showing, the next call replaces it.
                if (!activity.isDestroyed()) {
                    nDialog.show();
                }
            }
        }
    }

    /**
     * 部分字体有颜色
     */
    public static void showNTipSpText(final Activity activity , String msg, String pos, String neg,
                                int startLenth, int endLenth, int color,
                                final OnPosClickListener onPosClickListener, final OnNegClickListener onNegClickListener){
        // Shares slot nDialog with showNTip, so a plain and a colored two-button tip never show
        // together.
        if (nDialog == null || !nDialog.isShowing() || nDialog.getOwnerActivity().isDestroyed()) {
            nDialog = new DialogFactory.CenterDialog(activity);
            nDialog.setOwnerActivity(activity);
            View view = View.inflate(activity, R.layout.dialog_n_tip,null);
            nDialog.setContentView(view);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            Button dialog_btn_neg = view.findViewById(R.id.dialog_btn_neg);
            // msg must be non-null. Wrapping it lets one range take its own color while the rest
            // keeps the layout's color.
            SpannableString typeSpan = new SpannableString(msg);
            // color is a color resource id resolved through ContextCompat, not an ARGB value.
            // startLenth and endLenth are character offsets with the end exclusive; for msg "Pay
            // 30 now", 4 and 6 color "30". setSpan throws if start is greater than end or end is
            // past msg's length.
            typeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,color)), startLenth, endLenth, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog_tv_content.setText(typeSpan);
            if (TextUtils.isEmpty(pos)){
                dialog_btn_pos.setText(activity.getString(R.string.affirm));
            }else{
                dialog_btn_pos.setText(pos);
            }
            if (TextUtils.isEmpty(neg)){
                dialog_btn_neg.setText(activity.getString(R.string.cancel));
            }else{
                dialog_btn_neg.setText(neg);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPosClickListener != null){
                        onPosClickListener.onPosClick(nDialog);
                    }else{
                        nDialog.dismiss();
                    }
                }
            });
            dialog_btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegClickListener != null){
                        onNegClickListener.onNegClick(nDialog);
                    }else{
                        nDialog.dismiss();
                    }
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) {
                    nDialog.show();
                }
            }
        }
    }


    /**
     * One-button tip without a title. An empty pos falls back to the know string rather than
     * affirm, and a non-null listener takes over dismissal.
     */
    public static void showSTip(final Activity activity , String msg, String pos,
                                final OnPosClickListener onPosClickListener){
        if (sDialog == null || !sDialog.isShowing() || sDialog.getOwnerActivity().isDestroyed()) {
            sDialog = new DialogFactory.CenterDialog(activity);
            sDialog.setOwnerActivity(activity);
            final DialogFactory.CenterDialog dialog = sDialog; // the slot is cleared on a click
            View view = View.inflate(activity, R.layout.dialog_s_tip,null);
            sDialog.setContentView(view);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            dialog_tv_content.setText(msg);
            if (TextUtils.isEmpty(pos)){
                dialog_btn_pos.setText(activity.getString(R.string.know));
            }else{
                dialog_btn_pos.setText(pos);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the captured dialog, not the slot, so it still receives
                    // this dialog after the slot has been emptied or refilled.
                    if (onPosClickListener != null){
                        onPosClickListener.onPosClick(dialog);
                    }else{
                        dialog.dismiss();
                    }
                    // Runs on every click, whether or not the dialog was dismissed, so a dialog
                    // the listener keeps open no longer blocks a new one.
                    sDialog = null;
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) {
                    sDialog.show();
                }
            }
        }
    }

    /**
     * 带标题的dialog N
     */
    public static void showNTipWithTitleSBuider(final Activity activity , String title, String msg, String pos, String neg,
                                                String startText,String endText,int color,
                                       final OnPosClickListener onPosClickListener, final OnNegClickListener onNegClickListener){
        // Shares slot nTitleDialog with showNTipWithTitle, so only one titled two-button tip shows at
        // a time.
        if (nTitleDialog == null || !nTitleDialog.isShowing() || nTitleDialog.getOwnerActivity().isDestroyed()) {
            nTitleDialog = new DialogFactory.CenterDialog(activity);
            nTitleDialog.setOwnerActivity(activity);
            final DialogFactory.CenterDialog dialog = nTitleDialog; // the slot is cleared on a click
            // dialog_n_tip_titile must hold dialog_tv_title besides the ids of the untitled
            // two-button layout.
            View view = View.inflate(activity, R.layout.dialog_n_tip_titile,null);
            nTitleDialog.setContentView(view);
            TextView dialog_tv_title = view.findViewById(R.id.dialog_tv_title);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            Button dialog_btn_neg = view.findViewById(R.id.dialog_btn_neg);
            dialog_tv_title.setText(title);
            SpannableString typeSpan = new SpannableString(msg);
            // The colored range starts right after startText and runs for endText's length, so it
            // colors endText only when msg begins with startText followed by endText. Example:
            // startText "Total: " (7 chars) and endText "30" color offsets 7 to 9. Both must be
            // non-null, and setSpan throws if that end passes msg's length.
            typeSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,color)), startText.length(), startText.length()+endText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog_tv_content.setText(typeSpan);
            if (TextUtils.isEmpty(pos)){
                dialog_btn_pos.setText(activity.getString(R.string.affirm));
            }else{
                dialog_btn_pos.setText(pos);
            }
            if (TextUtils.isEmpty(neg)){
                dialog_btn_neg.setText(activity.getString(R.string.cancel));
            }else{
                dialog_btn_neg.setText(neg);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPosClickListener != null){
                        // The listener gets the captured dialog. The slot is emptied after it
                        // returns, whatever the listener did with the dialog.
                        onPosClickListener.onPosClick(dialog);
                    }else{
                        dialog.dismiss();
                    }
                    nTitleDialog = null;
                }
            });
            dialog_btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegClickListener != null){
                        onNegClickListener.onNegClick(dialog);
                    }else{
                        dialog.dismiss();
                    }
                    nTitleDialog = null;
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) {
                    nTitleDialog.show();
                }
            }
        }
    }

    /**
     * 带标题的dialog N
     */
    public static void showNTipWithTitle(final Activity activity , String title, String msg, String pos, String neg,
                                         final OnPosClickListener onPosClickListener, final OnNegClickListener onNegClickListener){
        // Same slot as showNTipWithTitleSBuider, so a titled two-button tip of either kind still
        // showing on a live activity makes this call do nothing.
        if (nTitleDialog == null || !nTitleDialog.isShowing() || nTitleDialog.getOwnerActivity().isDestroyed()) {
            nTitleDialog = new DialogFactory.CenterDialog(activity);
            nTitleDialog.setOwnerActivity(activity);
            final DialogFactory.CenterDialog dialog = nTitleDialog; // the slot is cleared on a click
            View view = View.inflate(activity, R.layout.dialog_n_tip_titile,null);
            nTitleDialog.setContentView(view);
            TextView dialog_tv_title = view.findViewById(R.id.dialog_tv_title);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            Button dialog_btn_neg = view.findViewById(R.id.dialog_btn_neg);
            // The title is set as given, even if empty. Builder is what sends an empty title to
            // showNTip instead.
            dialog_tv_title.setText(title);
            dialog_tv_content.setText(msg);
            if (TextUtils.isEmpty(pos)){
                dialog_btn_pos.setText(activity.getString(R.string.affirm));
            }else{
                dialog_btn_pos.setText(pos);
            }
            if (TextUtils.isEmpty(neg)){
                dialog_btn_neg.setText(activity.getString(R.string.cancel));
            }else{
                dialog_btn_neg.setText(neg);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPosClickListener != null){
                        onPosClickListener.onPosClick(dialog);
                    }else{
                        dialog.dismiss();
                    }
                    nTitleDialog = null;
                }
            });
            dialog_btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNegClickListener != null){
                        onNegClickListener.onNegClick(dialog);
                    }else{
                        dialog.dismiss();
                    }
                    nTitleDialog = null;
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) {
                    nTitleDialog.show();
                }
            }
        }
    }

    /**
     * 带标题的dialog S
     */
    public static void showSTipWithTitle(final Activity activity , String title, String msg, String pos,
                                final OnPosClickListener onPosClickListener){
        if (sTitleDialog == null || !sTitleDialog.isShowing() || sTitleDialog.getOwnerActivity().isDestroyed()) {
            sTitleDialog = new DialogFactory.CenterDialog(activity);
            sTitleDialog.setOwnerActivity(activity);
            View view = View.inflate(activity, R.layout.dialog_s_tip_titile,null);
            sTitleDialog.setContentView(view);
            TextView dialog_tv_title = view.findViewById(R.id.dialog_tv_title);
            TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
            Button dialog_btn_pos = view.findViewById(R.id.dialog_btn_pos);
            dialog_tv_title.setText(title);
            dialog_tv_content.setText(msg);
            if (TextUtils.isEmpty(pos)){
                // Falls back to affirm, while the untitled one-button tip falls back to know.
                dialog_btn_pos.setText(activity.getString(R.string.affirm));
            }else{
                dialog_btn_pos.setText(pos);
            }
            dialog_btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPosClickListener != null){
                        // Passes the dialog read from sTitleDialog at click time. This slot is
                        // never emptied here, so it keeps pointing to this dialog until a later
                        // call replaces it.
                        onPosClickListener.onPosClick(sTitleDialog);
                    }else{
                        sTitleDialog.dismiss();
                    }
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isDestroyed()) {
                    sTitleDialog.show();
                }
            }
        }
    }


    /**
     * Collects the arguments for the plain tip methods and forwards them in showDialog. It has no
     * fields for colored ranges, so the span variants are reached only by calling them directly.
     * Fields left unset stay null, which the methods turn into default button texts and
     * self-dismissing buttons.
     */
    public static final class Builder{

        public final static int N_TYPE = 0;//双按钮

        public final static int S_TYPE = 1;//单按钮

        private Activity context;

        /**
         * Defaults to N_TYPE, so a Builder without setType shows a two-button tip.
         */
        private int type = N_TYPE;

        private String title;

        private String msg;

        private String pos;

        private String neg;

        private OnPosClickListener onPosClickListener;

        private OnNegClickListener onNegClickListener;

        /**
         * Needs an Activity because every tip method binds the dialog to it and checks its
         * isDestroyed.
         */
        public Builder(Activity context){
            this.context = context;
        }

        /**
         * Any value is stored unchecked; a value other than N_TYPE or S_TYPE makes showDialog
         * match no case and show nothing.
         */
        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg){
            this.msg = msg;
            return this;
        }

        public Builder setPos(String pos){
            this.pos = pos;
            return this;
        }

        public Builder setNeg(String neg){
            this.neg = neg;
            return this;
        }

        public Builder setOnPosClickListener(OnPosClickListener onPosClickListener){
            this.onPosClickListener = onPosClickListener;
            return this;
        }

        public Builder setOnNegClickListener(OnNegClickListener onNegClickListener){
            this.onNegClickListener = onNegClickListener;
            return this;
        }


        /**
         * type selects two buttons or one, and a null or empty title selects the untitled variant.
         * Example: S_TYPE with title "" calls showSTip. neg and the negative listener are ignored
         * for S_TYPE.
         */
        public void showDialog(){
            switch (type){
                case N_TYPE:
                    if (TextUtils.isEmpty(title)){
                        showNTip(context,msg,pos,neg,onPosClickListener,onNegClickListener);
                    }else{
                        showNTipWithTitle(context,title,msg,pos,neg,onPosClickListener,onNegClickListener);
                    }
                    break;
                case S_TYPE:
                    if (TextUtils.isEmpty(title)){
                        showSTip(context,msg,pos,onPosClickListener);
                    }else{
                        showSTipWithTitle(context,title,msg,pos,onPosClickListener);
                    }
                    break;
            }
        }

    }


    /**
     * Receives the dialog so the handler can close it; once a listener is set, the tip methods
     * leave dismissal to it.
     */
    public interface OnPosClickListener{
        void onPosClick(DialogFactory.CenterDialog dialog);
    }

    /**
     * Called from the negative button only; like the positive listener, it owns dismissal when
     * set.
     */
    public interface OnNegClickListener{
        void onNegClick(DialogFactory.CenterDialog dialog);
    }

}
