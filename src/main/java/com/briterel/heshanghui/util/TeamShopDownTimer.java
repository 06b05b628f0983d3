/*
 * Counts down to a group-buy start or end, writing the remaining time plus a start or end label
 * into a TextView on each tick; type chooses the label and what happens at zero. At the end type 1
 * shows a final label in another colour, while any other type calls the DoActionInterface
 * callback, so setDoActionInterface must be called before the timer finishes. Timing comes from
 * CountDownTimer, and the owner still has to call start().
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.renbeza.liuliangdaren.R;

/**
 * 类描述：拼团商品倒计时
 */

public class TeamShopDownTimer extends CountDownTimer {
    private Context context;
    private TextView textView = null;
    private int type = 0; //0为拼团时间正在开始；1为拼团时间正在结束
    private DoActionInterface doActionInterface;

    public TeamShopDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView, int type) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.type = type;
        // The text turns red as soon as the timer is built, before the first tick.
        textView.setTextColor(context.getResources().getColor(R.color.colorRed));
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The value is cut to whole seconds first. Example: 3,725,400 ms gives 3725 s, so hours 1,
        // minutes 2, seconds 5, each followed by its unit and then the label. Hours are not
        // wrapped, so 100 hours shows as 100.
        millisUntilFinished = millisUntilFinished / 1000;
        long minutes = (millisUntilFinished / 60) % 60;
        long hours = millisUntilFinished / (60 * 60);
        long seconds = millisUntilFinished % 60;
        if (type==1) {
            // Only a zero hour and a zero minute are written as "00"; other values, seconds
            // included, get no leading zero, so 0 h 0 m 7 s reads 00, 00, 7 with their unit
            // strings.
            if (hours == 0) {
                //小时为0时显示为"00"
                if (minutes==0){
                    textView.setText("00" + context.getString(R.string.time_hour)+"00" + context.getString(R.string.time_minute) +seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_end_));

                }else {
                    textView.setText("00" + context.getString(R.string.time_hour) + minutes + context.getString(R.string.time_minute) + seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_end_));
                }
            } else {
                textView.setText(hours + context.getString(R.string.time_hour) + minutes + context.getString(R.string.time_minute) + seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_end_));
            }
        }else {
            if (hours == 0) {
                //小时为0时显示为"00"
                if (minutes==0){
                    textView.setText("00" + context.getString(R.string.time_hour)+"00" + context.getString(R.string.time_minute) +seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_start));

                }else {
                    textView.setText("00" + context.getString(R.string.time_hour) + minutes + context.getString(R.string.time_minute) + seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_start));
                }
            } else {
                textView.setText(hours + context.getString(R.string.time_hour) + minutes + context.getString(R.string.time_minute) + seconds + context.getString(R.string.time_second)+context.getString(R.string.team_sold_start));
            }
        }
    }

    @Override
    public void onFinish() {
        if (type==1){
            textView.setText(context.getString(R.string.team_sold_end));
            textView.setTextColor(context.getResources().getColor(R.color.word_color1));
        }else {
            doActionInterface.doRefresh();
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doRefresh();
    }
}
