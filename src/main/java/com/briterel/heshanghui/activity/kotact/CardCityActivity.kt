/*
 * Lets the user pick a region by drilling down a tree parsed from the city.json asset. The parsed
 * list is copied into both temp, which the adapter shows, and city, which is kept as the reset
 * source. Tapping a level "0" or "1" item appends its name and replaces temp's contents with that
 * item's children. Tapping any other level returns the finished path under the "city" extra.
 * initAdapter must run before the adapter is attached in initView.
 */
package com.briterel.heshanghui.activity.kotact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.itemdecoration.DividerItemDecoration
import com.briterel.heshanghui.model.kotlin.CityBean
import com.briterel.heshanghui.sxadapter.SxCommonAdapter
import com.briterel.heshanghui.sxadapter.ViewHolder
import com.renbeza.liuliangdaren.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class CardCityActivity : BaseTitleActivity() {
    /**
     * Accumulated region path: levels "0" and "1" add the name plus ";", and the final pick adds
     * the bare name, so taps on A, B, C yield "A;B;C".
     */
    var currentCity = ""
    /**
     * Items of the level now shown; it is cleared and refilled in place, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    val temp=ArrayList<CityBean>()
    private  val city = ArrayList<CityBean>()
    private lateinit var adapter: SxCommonAdapter<CityBean>
    override fun getLayoutId()=R.layout.activity_card_city

    private lateinit var selectedCity: TextView
    override fun initView() {
        val cityRv : RecyclerView =findViewById(R.id.cityselect_list)
        val deleteBtn = findViewById<View>(R.id.cityselect_delete)
        selectedCity = findViewById(R.id.cityselect_city)
        initAdapter()

        val json = getJson("city.json", this)
        val tempBeans: List<CityBean> = Gson().fromJson(json, object : TypeToken<List<CityBean>>() {}.type)

        temp.addAll(tempBeans)
        city.addAll(tempBeans)
        Log.d("TAG", "initView: $temp")
        cityRv.addItemDecoration(DividerItemDecoration(this, 1))
        cityRv.adapter=adapter

        // Restarts a half-finished selection by restoring the top level from city and clearing the
        // path.
        deleteBtn.setOnClickListener {
            temp.clear()
            temp.addAll(city)
            currentCity=""
            selectedCity.text="请选择地区"
            adapter.notifyDataSetChanged()
        }

    }

    private fun initAdapter() {
        adapter= object :SxCommonAdapter<CityBean>(this,R.layout.recycleitem_city,temp){
            override fun convert(viewHolder: ViewHolder, d: CityBean, i: Int) {
                viewHolder.setText(R.id.cityitem_name,d.name)
                viewHolder.itemView.setOnClickListener {
                    Log.d("TAG", "convert: ")
                    if(d.level=="0"||d.level=="1"){
                        currentCity += d.name+";"
                        selectedCity.text = currentCity
                        // The children are read before temp.clear(), because index i points into
                        // temp and would be gone after clearing.
                        val children = temp[i].children
                        temp.clear()
                        temp.addAll(children)
                        notifyDataSetChanged()
                    }else{
                        currentCity += d.name
                        selectedCity.text = currentCity
                        val intent = Intent()
                        intent.putExtra("city",currentCity)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }

    }

    /**
     * Reads an asset line by line and joins the lines with their breaks dropped; on IOException it
     * prints the trace and returns whatever was read so far.
     */
    private fun getJson(fileName:String, context: Context):String{
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context.assets
            //通过管理器打开文件并读取
            val bf = BufferedReader( InputStreamReader(
                    assetManager.open(fileName)))
            bf.forEachLine { stringBuilder.append(it) }
        } catch (e:IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
