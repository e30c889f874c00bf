/*
 * Dialog that lists payment methods, lets the user pick one, and then opens a second popup with
 * one input row per field of that method. A pick arrives through MethodSelectHandler into
 * selectedMethod; the next button reads it and builds the detail popup, whose send button passes
 * the filled method to the static host. The host is shared by all instances, so a getDialog
 * factory must set it before construction, because the constructor and the row builders call
 * host.getActivityContext(). Dismissing calls dispose and clears the host; detailDialog holds the
 * open detail popup until DetailDismissListener nulls it.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.adapter.PaymentMethodAdapter;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private final int maxVisibleItems = 8;
    /**
     * Static, so a value set by the four-argument factory carries over to later dialogs made with
     * the three-argument one; it decides whether the NUMBER field is enabled.
     */
    private static boolean editableFields = false;
    private ArrayList<PaymentMethod> methods;
    PaymentMethod selectedMethod;
    private CashWalletInfo cashInfo;
    /**
     * Shared by every instance; assigned by getDialog and set back to null in onDismiss.
     */
    static PaymentHostActions host;
    /**
     * The open detail popup, or null; assigned in showMethodDetailDialog and nulled by
     * DetailDismissListener.
     */
    Dialog detailDialog;

    /**
     * Private so that callers go through getDialog, which assigns host first; host must be
     * non-null when this runs.
     */
    private PaymentMethodDialog(ArrayList<PaymentMethod> paymentMethods, CashWalletInfo cashWalletInfo) {
        super(host.getActivityContext());
        this.methods = paymentMethods;
        this.cashInfo = cashWalletInfo;
        initViews();
    }

    public static PaymentMethodDialog getDialog(PaymentHostActions host, ArrayList<PaymentMethod> paymentMethods, CashWalletInfo cashWalletInfo) {
        PaymentMethodDialog.host = host;
        return new PaymentMethodDialog(paymentMethods, cashWalletInfo);
    }

    /**
     * Also sets the static editableFields flag, which later dialogs keep until this overload is
     * called again.
     */
    public static PaymentMethodDialog getDialog(PaymentHostActions host, ArrayList<PaymentMethod> paymentMethods, CashWalletInfo cashWalletInfo, boolean editableFields) {
        PaymentMethodDialog.host = host;
        PaymentMethodDialog.editableFields = editableFields;
        return new PaymentMethodDialog(paymentMethods, cashWalletInfo);
    }

    private void initViews() {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.payment_method_dialog_layout);

        RecyclerView recyclerView = findViewById(R.id.methods_recyclview);
        // The threshold is maxVisibleItems - 1 = 7. For example, 8 methods (8 > 7) cap the list at
        // 300dp, while 7 methods keep the layout's own height.
        if (methods.size() > maxVisibleItems - 1) {
            recyclerView.getLayoutParams().height = CommonUtils.dpToPx(300);
        }
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(host.getActivityContext(), LinearLayoutManager.VERTICAL, false));
        PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(host.getActivityContext(), new MethodSelectHandler(this));
        recyclerView.setAdapter(paymentMethodAdapter);
        // Rows are added after the adapter is attached, and row clicks report through
        // MethodSelectHandler.
        paymentMethodAdapter.addItems(methods);

        Button nextButton = findViewById(R.id.next_btn);
        Button laterButton = findViewById(R.id.later_btn);
        nextButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        // Listening to its own dismissal lets onDismiss release the host however the dialog is
        // closed, whether by the later button or by onPaymentSuccess.
        setOnDismissListener(this);
    }

    /**
     * Callbacks the dialog relies on: the activity used as context for every view it builds,
     * sending a filled method, and release when the dialog closes.
     */
    public interface PaymentHostActions {
        Activity getActivityContext();

        void send(PaymentMethod method);

        void dispose();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // After the host is cleared, send clicks in a detail popup fill the method but send
        // nothing, and a new dialog needs getDialog again.
        selectedMethod = null;
        if (host != null) {
            host.dispose();
            host = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.later_btn:
                dismiss();
                break;
            case R.id.next_btn:
                // If no method has been picked, only a toast is shown.
                if (selectedMethod != null) {
                    showMethodDetailDialog(selectedMethod);
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.payment_method_select_req), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the cash limits and balance from cashInfo into the method before building the popup,
     * so cashInfo must be non-null here. The popup is built only while host is still set.
     */
    public void showMethodDetailDialog(PaymentMethod method) {
        method.setMaxAmount(cashInfo.getmMyCashLimit());
        method.setMinAmount(cashInfo.getMinCashLimit());
        method.setActualAmount(cashInfo.getmMyCashBalance());

        if (host != null) {
            detailDialog = new Dialog(host.getActivityContext());
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            detailDialog.setContentView(R.layout.payment_method_details_dialog);

            LinearLayout fieldContainer = detailDialog.findViewById(R.id.payment_item_holder);
            ArrayList<PaymentMethod.InputField> fieldList = method.getFieldList();
            ArrayList<EditText> inputFieldList = new ArrayList<>();
            // Builds one row per input field in list order; inputFieldList gathers the EditTexts
            // in the same order for the send listener.
            for (int i = 0; i < fieldList.size(); i++) {
                fieldContainer.addView(createFieldView(fieldList.get(i), inputFieldList));
            }
            ((TextView) detailDialog.findViewById(com.facebook.R.id.title)).setText(method.getName());

            Button cancelButton = detailDialog.findViewById(R.id.cancel_btn);
            Button sendButton = detailDialog.findViewById(R.id.send_btn);

            cancelButton.setOnClickListener(new CancelDetailClickListener(this));

            // The send listener gets the live list of inputs and reads their text only when it is
            // clicked.
            sendButton.setOnClickListener(new SendDetailClickListener(this, inputFieldList, method));

            detailDialog.show();

            // Registered after show() so that detailDialog is nulled whenever the popup closes,
            // including by the cancel button or by back, since the popup is cancelable.
            detailDialog.setOnDismissListener(new DetailDismissListener(this));
        }
    }

    /**
     * Closes the detail popup if one is open, then this dialog, which triggers onDismiss and
     * releases the host.
     */
    public void onPaymentSuccess() {
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        dismiss();
    }

    /**
     * Inflates one titled input row and sets the EditText's input type from the field type.
     * SendDetailClickListener tells the fields apart by exactly these input type values, so the
     * two must change together.
     */
    private View createFieldView(PaymentMethod.InputField field, ArrayList<EditText> inputFieldList) {
        View inputView = LayoutInflater.from(host.getActivityContext()).inflate(R.layout.payment_title_edit_txt_single_item, null);
        TextView titleText = inputView.findViewById(com.facebook.R.id.title);
        EditText inputView2 = inputView.findViewById(R.id.num_or_amount_edit_txt);
        titleText.setText(field.getName());
        switch (field.getType()) {
            case STRING:
                // Plain text. Its text is sent as the extra field.
                inputView2.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case NUMBER:
                inputView2.setInputType(InputType.TYPE_CLASS_NUMBER);
                // NUMBER input is limited to 8 digits and prefilled with the minimum cash limit;
                // it is editable only when editableFields is set.
                inputView2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                if (editableFields) {
                    inputView2.setEnabled(true);
                } else {
                    inputView2.setEnabled(false);
                }
                if (cashInfo != null) {
                    inputView2.setText(cashInfo.getMinCashLimit() + "");
                    inputView2.setTextColor(host.getActivityContext().getResources().getColor(R.color.rng_gray));
                }
                break;
            case MAIL:
                // Uses the bare email variation value, which SendDetailClickListener compares
                // against exactly.
                inputView2.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case MOBILE:
                inputView2.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                break;
        }
        inputFieldList.add(inputView2);
        return inputView;
    }

    /**
     * Receives the method picked in the list; MethodSelectHandler implements it for this dialog.
     */
    public interface MethodSelectListener {
        void onItemClick(PaymentMethod method);
    }
}
