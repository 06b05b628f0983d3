/*
 * Drives a card-coupon home screen: it binds views, then fetches one home payload that fills a
 * banner slider, a grid of menu icons, a type tab bar, an optional ad image and a paged card list.
 * Card data flows from the home request into the shared goods list through the load-more adapter.
 * Tab selection and load-more send the same endpoint a page number and card type. The currentType
 * and page counter are shared by the refresh, tab and load-more paths, so each path sets them
 * before it issues its request. A version check is started first and may show an update popup,
 * either forced or closable.
 */
package com.briterel.heshanghui.fragment

import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.briterel.heshanghui.activity.GoodsListActivity
import com.briterel.heshanghui.activity.MessageActivity
import com.briterel.heshanghui.activity.kotact.CardGetActivity
import com.briterel.heshanghui.adapter.CommonAdapter
import com.briterel.heshanghui.adapter.home.LoadMoreAdapter
import com.briterel.heshanghui.base.BaseFragmentNoTitle
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.imageloader.GlideImageLoader
import com.briterel.heshanghui.model.CardHomeModel
import com.briterel.heshanghui.model.CardModel
import com.briterel.heshanghui.model.CardType
import com.briterel.heshanghui.model.HomeAdPicList
import com.briterel.heshanghui.model.HomeMenuModel
import com.briterel.heshanghui.model.VersionModel
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.sxadapter.ViewHolder
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LD_SystemUtils
import com.briterel.heshanghui.util.LogUtil
import com.briterel.heshanghui.util.MenuClickUtil
import com.briterel.heshanghui.util.MyTabEntry
import com.briterel.heshanghui.util.SomeUtil
import com.briterel.heshanghui.util.UserClick
import com.briterel.heshanghui.view.SearchPopupWindow
import com.briterel.heshanghui.view.UpdatePopupWindow
import com.renbeza.liuliangdaren.R

import java.util.ArrayList
import java.util.HashMap

/**
 * 卡券首页
 */
class CardHomeFragment : BaseFragmentNoTitle() {

    /**
     * Backing list shared with the load-more adapter; in the shown code rows change only through
     * the adapter's addDate, not by editing this list directly.
     */
    private val goods = ArrayList<CardModel>()
    private lateinit var updatePopupWindow: UpdatePopupWindow

    /**
     * Adapter for the card grid over goods; convert calls requireActivity and requireContext,
     * which throw if rows are bound while the fragment is not attached.
     */
    private val loadMoreAdapter = object : LoadMoreAdapter<CardModel>(goods, 10) {

        override fun getItemLayoutId(): Int = R.layout.item_home_card

        override fun convert(holder: ViewHolder, itemData: CardModel) {
            holder.setText(R.id.titleTextView, itemData._subtitle)
            holder.setText(R.id.priceTv, SomeUtil.killzero(itemData._presentprice))
            holder.setText(R.id.oldPriceTv, SomeUtil.killzero(itemData._originalprice))
            (holder.getView(R.id.oldPriceTv) as TextView).paint.also {
                // Assigning flags replaces every paint flag, anti-aliasing included, so
                // anti-aliasing is switched back on in the next step.
                it.flags = Paint.STRIKE_THRU_TEXT_FLAG
                it.isAntiAlias = true
            }
            (holder.getView(R.id.cardFaceIv) as ImageView).also {
                // The card face is half the screen width minus a 20dp margin; on a 1080 px screen
                // at density 3, dp2px(20) is 60, so the height is (1080 - 60) / 2 = 510 px.
                it.layoutParams.height =
                    (LD_SystemUtils.getScreenWidth(requireActivity()) - dp2px(20f)) / 2
                GlideImageLoader.getInstance().displayImage(
                    requireActivity(),
                    itemData._picpath,
                    it,
                    true,
                    0
                )
            }

            // Tapping a card opens CardGetActivity with the card id under "cardId" and the present
            // price under "price".
            holder.itemView.setOnClickListener {
                val intent = Intent(requireContext(), CardGetActivity::class.java)
                intent.putExtra("cardId", itemData._cardid)
                intent.putExtra("price", itemData._presentprice)
                startActivity(intent)
            }
        }
    }

    /**
     * Card type filter, where -1 means none is chosen: requestHomeData then omits CardType, while
     * requestLoadMore sends the value as it is; selecting a tab replaces it with that tab's type
     * id.
     */
    private var currentType = -1

    /**
     * Converts dp to pixels with the system density, adding 0.5 so toInt rounds to nearest; for
     * example 20dp at density 2.75 gives 55 + 0.5 = 55.5, truncated to 55.
     */
    private fun dp2px(dp: Float) = run {
        (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        //创建fragment的对象
        @JvmStatic
        fun newInstance(): CardHomeFragment {
            return CardHomeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_card_home
    }

    private lateinit var refresh: SwipeRefreshLayout
    private lateinit var appbar: AppBarLayout
    private lateinit var slider: SliderLayout
    private lateinit var recyclerHomeMenu: RecyclerView
    private lateinit var homeAdvImg: ImageView
    private lateinit var tabLayout: CommonTabLayout
    private lateinit var searchBar: View
    private lateinit var goodsRecycler: RecyclerView
    private lateinit var tvMessageNum: TextView
    private lateinit var messageParent: View

    private var menuList = mutableListOf<HomeMenuModel>()
    private lateinit var adapterMenu: CommonAdapter<HomeMenuModel>
    private lateinit var searchPop: SearchPopupWindow
    /**
     * Looks up every view the fragment uses; the other initView overload and all listeners read
     * these lateinit fields and would throw if they ran before this.
     */
    override fun initView(view: View) {
        refresh = view.findViewById(R.id.refresh)
        appbar = view.findViewById(R.id.appbar)
        slider = view.findViewById(R.id.slider)
        recyclerHomeMenu = view.findViewById(R.id.recyclerHomeMenu)
        homeAdvImg = view.findViewById(R.id.homeAdvImg)
        tabLayout = view.findViewById(R.id.tabLayout)
        searchBar = view.findViewById(R.id.tv_titleRoot)
        goodsRecycler = view.findViewById(R.id.goodsRecycler)
        tvMessageNum = view.findViewById(R.id.tv_message_num)
        messageParent = view.findViewById(R.id.home_message)
    }

    /**
     * Order matters here: the search popup and menu adapter are created before requestHomeData and
     * initListener, whose callbacks read those lateinit fields, and the card adapter is attached
     * before any data arrives.
     */
    override fun initView() {
        getUpdate()
        initSearchPop()
        setMessageNum()
        initMenuAdapter()
        goodsRecycler.adapter = loadMoreAdapter
        requestHomeData(currentType)
        initListener()
    }

    /**
     * Sends the installed version code with VersionType "2"; when the server reports a higher code
     * an update popup is shown, while fail and login replies are ignored.
     */
    private fun getUpdate() {
        NewNetRequest<VersionModel>().apply {
            val map = HashMap<String, Any>()
            map["VersionType"] = "2"
            map["VersionCode"] = LD_SystemUtils.getVersionCode(context)
            queryModel(
                NEWURLAPI.APPVERSION,
                VersionModel::class.java,
                map,
                object : NewNetRequest.OnQueryModelListener<VersionModel> {
                    override fun success(versionModel: VersionModel) {
                        // The reply arrives asynchronously, so it is dropped if the fragment was
                        // destroyed meanwhile, before requireActivity could throw.
                        if (isDestroy) return
                        updatePopupWindow = UpdatePopupWindow(requireActivity(), requireActivity().window)
                        // _isstrong 1 gives a forced update: the close control is hidden and the
                        // popup neither takes focus nor closes on outside touches; 0 gives a
                        // closable popup. Any other value, or a server code not above the local
                        // one, shows nothing.
                        if (versionModel._isstrong == 1 && versionModel._versioncode > LD_SystemUtils.getVersionCode(activity)) {
                            updatePopupWindow?.setCloseShow(false, versionModel)
                            updatePopupWindow?.isFocusable = false
                            updatePopupWindow?.isOutsideTouchable = false
                            updatePopupWindow.showAtLocation(tvMessageNum, Gravity.CENTER, 0, 0)
                        } else if (versionModel._isstrong == 0 && versionModel._versioncode > LD_SystemUtils.getVersionCode(activity)) {
                            updatePopupWindow?.isFocusable = true
                            updatePopupWindow?.isOutsideTouchable = true
                            updatePopupWindow?.setCloseShow(true, versionModel)
                            updatePopupWindow.showAtLocation(tvMessageNum, Gravity.CENTER, 0, 0)
                        }
                    }

                    override fun fail(err: String) {

                    }

                    override fun login(err: String) {
                    }
                })
        }
    }

    private fun initListener() {
        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing, so
        // refresh works only at the top; the banner shifts down by 0.4 of the offset, e.g. an
        // offset of -100 moves it 40 px, so it scrolls slower than the bar.
        appbar.addOnOffsetChangedListener { _, i ->
            refresh.isEnabled = i == 0
            slider.translationY = (-0.4 * i).toFloat()
        }

        // Pull-to-refresh reloads the whole home payload from page 1 with the current type and
        // re-enables paging.
        refresh.setOnRefreshListener {
            pageNum = 1//下拉刷新一律已第一页的数据为准,刷新
            requestHomeData(currentType)
            loadMoreAdapter.canLoad = true
        }

        loadMoreAdapter.onLoadMore = object : LoadMoreAdapter.OnLoadMore {
            override fun loadMore() {
                // The adapter calls this when more rows are wanted; the page is advanced before
                // the request, and the result goes to addDate with changeType false.
                pageNum++
                requestLoadMore(this@CardHomeFragment.currentType)
            }
        }

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // types only ever holds MyTabEntry objects built in initType, so the cast holds;
                // the page resets to 1 and the cards are requested with changeType true, the same
                // flag the home request passes.
                currentType = (types[position] as MyTabEntry).getTypeId()
                pageNum = 1
                requestLoadMore(currentType, true)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        searchBar.setOnClickListener {
            searchPop.showAtLocation(searchBar, Gravity.NO_GRAVITY, 0, 0)
        }
        messageParent.setOnClickListener {
            startActivity(Intent(activity, MessageActivity::class.java))
        }
    }

    /**
     * The badge shows the count cached under "messageNum": hidden at 0, the exact number up to 99,
     * and "99+" above that, so 150 shows "99+"; it is read once, during view setup.
     */
    private fun setMessageNum() {
        val messageNum = LD_PreferencesUtil.getIntData("messageNum", 0)
        if (messageNum == 0) {
            tvMessageNum.visibility = View.GONE
        } else {
            if (messageNum > 99) {
                tvMessageNum.visibility = View.VISIBLE
                tvMessageNum.text = "99+"
            } else {
                tvMessageNum.visibility = View.VISIBLE
                tvMessageNum.text = "" + messageNum
            }

        }
    }

    /**
     * Menu grid adapter over menuList; each tap is handed to MenuClickUtil with that row's menu
     * model.
     */
    private fun initMenuAdapter() {
        adapterMenu = object : CommonAdapter<HomeMenuModel>(context, R.layout.recycleritem_homemeun, menuList) {
            override fun convert(holder: com.briterel.heshanghui.adapter.ViewHolder, homeMenuModel: HomeMenuModel, position: Int) {
                holder.setText(R.id.home_menuName, homeMenuModel._menuname)
                val imageView = holder.getView<View>(R.id.home_menuImg) as ImageView
                LogUtil.d("NewNetRequest"," convert: "+homeMenuModel._picpath)
                // Icons are square at one eighth of the screen width, 135 px on a 1080 px screen.
                imageView.layoutParams.height = LD_SystemUtils.getScreenWidth(activity) / 8
                imageView.layoutParams.width = LD_SystemUtils.getScreenWidth(activity) / 8
                GlideImageLoader.getInstance().displayImage(this@CardHomeFragment.context, homeMenuModel._picpath, imageView, true, 3)
                val itemView: View = holder.itemView
                itemView.setOnClickListener {
                    MenuClickUtil.click(homeMenuModel, requireContext())
                }
            }
        }
        recyclerHomeMenu.adapter = adapterMenu
    }

    /**
     * A submitted keyword opens GoodsListActivity with typeID "0", the keyword under "Keyword" and
     * type 1.
     */
    private fun initSearchPop() {
        searchPop = SearchPopupWindow(activity, 111)
        searchPop.setOnSearchListener {
            val intent = Intent(activity, GoodsListActivity::class.java)
            intent.putExtra("typeID", "0")
            intent.putExtra("Keyword", it)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
    }

    /**
     * Full home load: it shows the loading dialog, and on success rebuilds the banner, menu grid,
     * type tabs and ad image and passes the card page with changeType true. CardType is sent only
     * when a type is set, so -1 asks for the unfiltered home.
     */
    private fun requestHomeData(type: Int) {
        dialogShow()
        NewNetRequest<CardHomeModel>().apply {
            val map = HashMap<String, Any>()
            map["pagenum"] = pageNum
            map["pagesize"] = pageSize
            if (type != -1) {
                map["CardType"] = type
            }

            // OpenCount falls back to 1 and ClientID to an empty string when nothing is stored.
            map["OpenCount"] = LD_PreferencesUtil.getIntData("open_count", 1)

            map["ClientID"] = LD_PreferencesUtil.getStringData("ClientID", "")

            queryModelNo(NEWURLAPI.CARDHOME, CardHomeModel::class.java, map, object : NewNetRequest.OnQueryModelListener<CardHomeModel> {
                override fun success(homeModel: CardHomeModel) {
                    if (isDestroy) return
                    // success, fail and login each dismiss the dialog and stop the refresh
                    // spinner, so the progress UI ends whatever the outcome; fail also shows the
                    // error text.
                    dialogDismiss()
                    refresh.isRefreshing = false
                    val advList = homeModel.AdPicList
                    initSlider(advList)
                    menuList.clear()
                    // The grid's columns then follow the menu size up to 5 and never drop below 1,
                    // which GridLayoutManager requires: 3 items give 3 columns, 0 give 1 and 8
                    // give 5.
                    menuList.addAll(homeModel.MenuList)
                    (recyclerHomeMenu.layoutManager as GridLayoutManager).spanCount = if (menuList.size <= 5) menuList.size.coerceAtLeast(1) else 5
                    adapterMenu.notifyDataSetChanged()
                    loadMoreAdapter.addDate(homeModel.CardList, true)
                    initType(homeModel.CardTypeList)
                    // The ad image is shown only when NewAdPic is non-null and non-empty, and
                    // hidden otherwise.
                    if (homeModel.NewAdPic != null && homeModel.NewAdPic.length > 0) {
                        GlideImageLoader.getInstance().displayImage(context, homeModel.NewAdPic, homeAdvImg, true, 3)
                        homeAdvImg.visibility = View.VISIBLE
                    } else {
                        homeAdvImg.visibility = View.GONE
                    }
                }

                override fun login(err: String) {
                    dialogDismiss()
                    refresh.isRefreshing = false
                }

                override fun fail(err: String) {
                    dialogDismiss()
                    refresh.isRefreshing = false
                    displayMessage(err)
                }
            })
        }
    }

    /**
     * Paged or tab request to the same endpoint. Unlike requestHomeData, it always sends CardType,
     * touches only the card list, leaves the refresh spinner alone and sets canLoad back to true
     * on success.
     */
    private fun requestLoadMore(type: Int, changeType: Boolean = false) {
        dialogShow()
        NewNetRequest<CardHomeModel>().apply {
            val map = HashMap<String, Any>()
            map["pagenum"] = pageNum
            map["pagesize"] = pageSize
            map["CardType"] = type
            map["OpenCount"] = LD_PreferencesUtil.getIntData("open_count", 1)

            map["ClientID"] = LD_PreferencesUtil.getStringData("ClientID", "")

            queryModelNo(NEWURLAPI.CARDHOME, CardHomeModel::class.java, map, object : NewNetRequest.OnQueryModelListener<CardHomeModel> {
                override fun success(homeModel: CardHomeModel) {
                    if (isDestroy) return
                    dialogDismiss()
                    // changeType is true for a tab switch and false, the default, for load-more.
                    loadMoreAdapter.addDate(homeModel.CardList, changeType)
                    loadMoreAdapter.canLoad = true
                }

                override fun login(err: String) {
                    dialogDismiss()
                }

                override fun fail(err: String) {
                    dialogDismiss()
                    displayMessage(err)
                }
            })
        }
    }

    /**
     * Tab entries for the type bar, rebuilt on each home load and indexed by tab position in the
     * select listener.
     */
    private val types = ArrayList<CustomTabEntity>()
    /**
     * The slider listener from the previous initSlider call, kept so that the next call can remove
     * it.
     */
    private var pageListener: ViewPagerEx.OnPageChangeListener? = null
    //卡券分类标签
    private fun initType(productTypeList: List<CardType>) {
        // Clearing first keeps tabs from repeating when refresh calls this again with the same
        // types.
        types.clear()
        for (model in productTypeList) {
            Log.d("TAG", "initType: "+model._typename+" "+model._cardtypeid)
            types.add(MyTabEntry(model._typename, model._cardtypeid))
        }
        tabLayout.setTabData(types)
    }


    //轮播图
    private fun initSlider(adPicList: List<HomeAdPicList>) {
        // The listener of the previous load is removed, so each load leaves just one.
        pageListener?.let { slider.removeOnPageChangeListener(it) }
        pageListener = object : ViewPagerEx.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                // Refresh is turned off while the banner is dragged sideways so the vertical
                // refresh gesture does not take over.
                refresh.isEnabled = state != ViewPagerEx.SCROLL_STATE_DRAGGING
                Log.d("TAG", "onPageScrollStateChanged: "+state)
            }
        }
        // The listener is attached even for an empty list, so the drag guard stays active; an
        // empty list then returns, leaving old slides and the height unchanged.
        slider.addOnPageChangeListener(pageListener)
        if (adPicList.isEmpty()) {
            return
        }
        // The banner height is two fifths of the screen width, for example 432 px on a 1080 px
        // screen.
        slider.layoutParams.height = LD_SystemUtils.getScreenWidth(requireActivity()) * 2 / 5
        // Old slides are cleared before new ones are added, so repeated refreshes do not stack
        // duplicates.
        slider.removeAllSliders()
        for (i in adPicList.indices) {
            val defaultSliderView = TextSliderView(activity)
            defaultSliderView.image(adPicList[i]._picpath)
            // Each slide's click passes its own _pictype and _toid to advTo and then reports
            // UserClick.upLoad(9); i is captured separately per loop iteration.
            defaultSliderView.setOnSliderClickListener {
                advTo(adPicList[i]._pictype, adPicList[i]._toid)
                UserClick.upLoad(9)
            }
            slider.addSlider(defaultSliderView)
        }
    }
}
