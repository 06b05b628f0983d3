package com.briterel.heshanghui.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renbeza.liuliangdaren.R;

/**
 * Right-hand filter panel of the goods list: self-run shop (business 1), in stock, express
 * (1, or 2 for any), price range (0 = no bound). Confirm reports the filters, with isallType true
 * when any of them is set; reset clears them.
 */
public class RulePopupWindow extends BasePopupWomdow {

    private CheckBox cbSelf, cbStock, cbExpress;
    private EditText etMin, etMax;
    private SelectListener listener;

    /**
     * The filters offered are the same for every keyword and category.
     */
    public RulePopupWindow(Activity activity, String key, String typeID) {
        onCreat(activity);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_rule;
    }

    @Override
    protected void initView(View view) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cbSelf = view.findViewById(R.id.popup_rule_self);
        cbStock = view.findViewById(R.id.popup_rule_stock);
        cbExpress = view.findViewById(R.id.popup_rule_express);
        etMin = view.findViewById(R.id.popup_rule_min);
        etMax = view.findViewById(R.id.popup_rule_max);
        view.findViewById(R.id.popup_rule_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.popup_rule_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSelf.setChecked(false);
                cbStock.setChecked(false);
                cbExpress.setChecked(false);
                etMin.setText("");
                etMax.setText("");
            }
        });
        view.findViewById(R.id.popup_rule_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float min = parse(etMin);
                float max = parse(etMax);
                if (max > 0 && min > max) {
                    float t = min;
                    min = max;
                    max = t;
                }
                boolean active = cbSelf.isChecked() || cbStock.isChecked() || cbExpress.isChecked() || min > 0 || max > 0;
                dismiss();
                if (listener != null) {
                    listener.Select(cbSelf.isChecked() ? 1 : 0, cbStock.isChecked() ? 1 : 0, cbExpress.isChecked() ? 1 : 2,
                            min, max, active, 0);
                }
            }
        });
    }

    private static float parse(EditText et) {
        try {
            return Math.max(0, Float.parseFloat(et.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The filters do not depend on the keyword, so a new search keeps them.
     */
    public void changeKey(String key) {
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void Select(int businessId, int isstock, int isexpress, float pricemin, float pricemax, boolean isallType, int brandID);
    }
}
