package com.briterel.heshanghui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.heshanghui.fragment.ShopCartFragment;
import com.renbeza.liuliangdaren.R;

/**
 * The cart on its own screen (from a product page); the fragment's back button closes it.
 */
public class ShopCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.cart_content, new ShopCartFragment()).commit();
        }
    }
}
