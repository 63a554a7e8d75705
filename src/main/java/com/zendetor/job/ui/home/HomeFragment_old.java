/*
 * Builds a job-board home page as one RecyclerView whose rows are appended one block at a time by
 * a chain of ViewModel requests. A load or refresh fetches the site config, then the dictionary,
 * then the page layout, which becomes a queue of blocks. setCustomPage handles the head of that
 * queue: it either adds the block's row at once or requests data whose LiveData observer adds the
 * row and calls setCustomPage again to pop the head. A job block has its own inner queue of tab
 * types, which loadJobData drains the same way before the page queue moves on. Each job group
 * records where its rows start, so a sticky tab bar can scroll to them and follow the scroll
 * position, while location, login, subscription, ad popup and footer handling hang off the same
 * adapter and observers.
 */
package com.zendetor.job.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.donkingliang.labels.LabelsView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.CompaniesVipBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.bean.request.ResumeRequest;
import com.zendetor.job.databinding.AdDialogBinding;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.databinding.HomeFooterBinding;
import com.zendetor.job.ui.MainActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.home.adapter.HomeAdBinder;
import com.zendetor.job.ui.home.adapter.HomeBannerBinder;
import com.zendetor.job.ui.home.adapter.HomeCompanyBinder;
import com.zendetor.job.ui.home.adapter.HomeImageBinder;
import com.zendetor.job.ui.home.adapter.HomeMenuBinder;
import com.zendetor.job.ui.home.adapter.HomeNoticeBinder;
import com.zendetor.job.ui.home.adapter.HomeSearchBinder;
import com.zendetor.job.ui.home.adapter.HomeSpecialBinder;
import com.zendetor.job.ui.home.adapter.HomeStatsBinder;
import com.zendetor.job.ui.home.adapter.HomeSubareaBinder;
import com.zendetor.job.ui.home.adapter.ImmediateJobListActivity;
import com.zendetor.job.ui.home.adapter.JobBottomBinder;
import com.zendetor.job.ui.home.adapter.JobImmediateBinder;
import com.zendetor.job.ui.home.adapter.JobTabBinder;
import com.zendetor.job.ui.home.search.SearchActivity;
import com.zendetor.job.ui.home.subareachoose.HomeSubareaChooseActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.ui.person.job.list.JobBinder;
import com.zendetor.job.ui.person.job.list.JobBinder2;
import com.zendetor.job.ui.person.job.list.JobBinder2Top;
import com.zendetor.job.ui.person.job.list.JobBinder3;
import com.zendetor.job.ui.person.job.list.JobBinder3Top;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.ui.tools.web.WebViewActivity;
import com.zendetor.job.utils.DensityUtil;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.LogUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.zendetor.job.utils.StringUtils;
import com.zendetor.job.utils.click.ClickUtils;
import com.zendetor.job.utils.http.HttpUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment hosting the home list. It is also the swipe-to-refresh listener, so a pull calls
 * onRefresh, which rebuilds the adapter and restarts the load chain.
 */
public class HomeFragment_old extends BaseFragment<MainViewModel, FragmentHomeBinding> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes used when starting other screens for a result and matched in onActivityResult.
     * The values must stay distinct, since the dispatch tests them one after another.
     */
    public static final int REQUEST_SUBAREA = 1;
    public static final int REQUEST_LOGIN_POSITION = 2;
    public static final int REQUEST_ACCOUNT = 3;
    public static final int REQUEST_JOB = 4;
    public static final int REQUEST_LOC_SETTING = 5;
    public static final int REQUEST_LOGIN_SUBSCRIBE = 6;
    public static final int REQUEST_JOB_INTENT = 7;
    public static final int REQUEST_LOGIN_JOB_INTENT = 8;
    private static final String TAG = "HomeFragment";

    /**
     * Last resume fetched for a logged-in personal account. setTargetJob reads its subarea and
     * category without a null check, and setJobList uses its followed categories when it is
     * present.
     */
    ResumeBean mResumeBean;
    /**
     * Countdown for the ad popup. showAdDialog cancels any earlier timer and task before
     * scheduling new ones, so at most one countdown runs at a time.
     */
    private TimerTask mAdTimerTask;
    private Timer mAdTimer;
    /**
     * Ad popup currently shown or last shown; the countdown, both close controls and onDestroy
     * dismiss it.
     */
    private AlertDialog mAdDialog;

    /**
     * Dictionary from the last successful load; its site list feeds the site picker.
     */
    private DictBean mDictBean;
    /**
     * Page layout from the server, kept only when the custom home is open. Blocks read its major
     * and minor colors, always behind a null and getIs_open check.
     */
    PageConfigData mHomePageData;
    boolean mIsOpenCustomHome;
    /**
     * Page sizes for the job groups. Each request that uses one falls back to 10 when the count is
     * zero or negative.
     */
    int latestCount = 10;
    int urgentCount = 10;
    int nearbyCount = 10;
    int interestedCount = 10;
    /**
     * Adapter of the whole page. setListLayout replaces it on each refresh, which drops every row
     * of the previous load.
     */
    BinderAdapter mJobAdapter;
    ConfigBean mConfigBean;
    /**
     * Set when a resume fetch is already under way or the intent tip has just been shown, so the
     * next onResume skips its own getResume; onResume clears it each time.
     */
    boolean isUpdateTabJob = false;

    /**
     * True while no rebuild is in progress: onRefresh clears it and setCustomPage sets it again
     * when the block queue empties. The scroll listener allows pull-to-refresh only while it is
     * true, and the resume observer shows the intent tip only while it is false.
     */
    private boolean isSwipeRefresh = true;

    /**
     * Last location fix received from the bus; the nearby group's bottom row reads its
     * coordinates.
     */
    private LatLngBean mLatLngBean;
    /**
     * Adapter index where each job group's rows begin, recorded by that group's observer just
     * before it appends. Each is -1 until its group first loads, and a refresh does not reset
     * them; scrollToTabList scrolls to these.
     */
    int mImmediatePos = -1;
    private int mLatestPos = -1;
    int mNearByPos = -1;
    int mInterestPos = -1;
    /**
     * Becomes true on the first scroll state change; until then a tab event from the bus scrolls
     * the list directly.
     */
    private boolean isScrolled = false;

    private int mCityIndex = 0;

    @NonNull
    @Override
    protected FragmentHomeBinding getViewBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Stored in the inherited mSwipeRefreshLayout, which the config callback and the scroll
        // listener use to stop the spinner and to enable pulling.
        mSwipeRefreshLayout = binding.srl;

        // The adapter has to exist before any observer below delivers, since each of them appends
        // to mJobAdapter.
        setListLayout();
        binding.tabRl.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);

        // Location fixes arrive on the bus, both from startLoc and from the empty fixes that
        // loadNearByJob posts. A normal fix of type 0, the value this class passes to startLoc,
        // either rebuilds the whole page when refresh is armed or fetches the nearby group, whose
        // answer lands in the job LiveData and continues loadJobData. Any other fix posts an empty
        // JobBean there instead, so the nearby group still closes with its bottom row and the
        // chain keeps going.
        LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
            mLatLngBean = latLngBean;
            if (latLngBean.isNormal()) {
                if (mLatLngBean.getType() == 0) {
                    if (refresh) {
                        onRefresh();
                        // Disarmed so that later fixes only reload the nearby group.
                        refresh = false;
                    } else {
                        mViewModel.getNearByJob(1, nearbyCount > 0 ? nearbyCount : 10, mLatLngBean.getLat(), mLatLngBean.getLng(), null);
                    }
                }
            } else {
                mViewModel.getJobLiveData().postValue(Resource.success(new JobBean()));
                LogUtils.e("请检查高德地图的Key是否正确");
            }
        });

        // Picking a site in the site picker posts this event, so a site change rebuilds the page.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> onRefresh());
        // The warning appears only when neither a saved host nor a fetched host exists. An empty
        // fetched host keeps the saved one.
        HttpUtils.getSiteHost((oldHost, newHost) -> {
            if (TextUtils.isEmpty(SystemConst.getSiteUrl()) && TextUtils.isEmpty(newHost)) {
                ToastUtils.showShort("获取域名配置失败，分享链接可能失效");
            } else if (!TextUtils.isEmpty(newHost)) {
                SystemConst.setSiteUrl(newHost);
                LogUtils.d("Host: " + newHost);
            }
        });

        // Attaches the observers that carry the load chain: config, dictionary, page layout, each
        // block type and each job group.
        initCallback();

        // A successful switch rebuilds the page as a refresh does: a new list, then the whole
        // config → dict → page chain.
        mViewModel.getSwitchLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                stringResource.handler(new OnCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onRefresh();
                    }
                });
            }
        });

        // Icon menu for an entry block whose style is -1, which is how the default layout asks for
        // it. setBaseData copies the head block's settings, so it runs before setCustomPage pops
        // that head.
        mViewModel.getIconLiveData().observe(this, new Observer<Resource<List<HomeData.Icon>>>() {
            @Override
            public void onChanged(Resource<List<HomeData.Icon>> listResource) {
                listResource.handler(new OnCallback<List<HomeData.Icon>>() {
                    @Override
                    public void onSuccess(List<HomeData.Icon> data) {
                        HomeData.Menu menu = new HomeData.Menu();
                        setBaseData(menu);
                        List<Object> list = new ArrayList<>();
                        list.addAll(data);
                        menu.list = list;
                        mJobAdapter.addData(menu);

                        setCustomPage();
                    }
                });
            }
        });

        // After the target subarea and category are changed through changeResume, the resume is
        // fetched again so that mResumeBean and the tip show the new labels.
        mViewModel.getChangeResumeLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                stringResource.handler(new OnCallback<String>(true, true) {
                    @Override
                    public void onSuccess(String data) {
                        mViewModel.getResume();
                        LogUtils.d("切换分类接口调用成功");
                    }
                });
            }
        });

        // Stores the resume for setTargetJob and setJobList. The intent tip is offered only
        // between onRefresh and the end of the block queue, and only if it is not already visible.
        mViewModel.getResumeLiveData().observe(this, new Observer<Resource<ResumeBean>>() {
            @Override
            public void onChanged(Resource<ResumeBean> resumeBeanResource) {
                resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResumeBean data) {
                        mResumeBean = data;
                        if (!isSwipeRefresh) {
                            if (binding.bottomTips.csl.getVisibility() == View.GONE) {
                                // Marks the intent as handled so the next onResume does not
                                // fetch the resume again.
                                isUpdateTabJob = true;
                                // The two labels are joined with two spaces, each passed through
                                // StringUtils.strNull first.
                                String label = StringUtils.strNull(data.getInfoSubareaLabel()) + "  " + StringUtils.strNull(data.getInfoCategoryLabel());
                                binding.bottomTips.tvLabel.setText(label);
                                binding.bottomTips.csl.setVisibility(View.VISIBLE);
                                // Tapping the tip opens the target chooser through a double-click
                                // guard and hides the tip right away.
                                binding.bottomTips.csl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickUtils.stopDoubleClick(v, () -> setTargetJob());
                                        binding.bottomTips.csl.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Creates a fresh adapter for a new load. The job flags are reset, so job results that come
     * late from an earlier load are dropped until setJobList runs again. Job-row binders are not
     * registered here because their classes depend on the job block's style.
     */
    private void setListLayout() {
        isAddItemJobBean = false;
        isAddImmediateJobBeanItems = false;
        mJobAdapter = new BinderAdapter();
        mJobAdapter.addItemBinder(HomeData.Search.class, new HomeSearchBinder());
        mJobAdapter.addItemBinder(HomeData.Banner.class, new HomeBannerBinder());
        mJobAdapter.addItemBinder(HomeData.Menu.class, new HomeMenuBinder());
        mJobAdapter.addItemBinder(HomeData.Stats.class, new HomeStatsBinder());
        mJobAdapter.addItemBinder(HomeData.Notice.class, new HomeNoticeBinder());
        mJobAdapter.addItemBinder(HomeData.Ad.class, new HomeAdBinder(mViewModel));
        mJobAdapter.addItemBinder(HomeData.Image.class, new HomeImageBinder());
        mJobAdapter.addItemBinder(HomeData.CompaniesVip.class, new HomeCompanyBinder());
        mJobAdapter.addItemBinder(HomeData.Special.class, new HomeSpecialBinder());
        mJobAdapter.addItemBinder(HomeData.Subarea.class, new HomeSubareaBinder());
        // Lets the footer show while the adapter has no rows yet.
        mJobAdapter.setFooterWithEmptyEnable(true);
        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mJobAdapter);
        // Listeners are bound again because each call creates a new adapter.
        setAdapterListener();
    }

    private void initCallback() {
        // First step of the chain. Success stores the config, rebuilds the footer from it, stops
        // the pull spinner and asks for the dictionary; the dictionary step then asks for the page
        // layout.
        mViewModel.getConfigLiveData().observe(this, new Observer<Resource<ConfigBean>>() {
            @Override
            public void onChanged(Resource<ConfigBean> configBeanResource) {
                configBeanResource.handler(new OnCallback<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean data) {
                        mConfigBean = data;
                        setFooter();

                        mSwipeRefreshLayout.setRefreshing(false);
                        mViewModel.getDictBean();
                    }
                });
            }
        });

        mViewModel.getDictBeanLiveData().observe(this, new Observer<Resource<DictBean>>() {
            @Override
            public void onChanged(Resource<DictBean> dictBeanResource) {
                dictBeanResource.handler(new OnCallback<DictBean>() {
                    @Override
                    public void onSuccess(DictBean data) {
                        // Published to SystemConst and kept for the site picker before the layout
                        // is requested.
                        SystemConst.setDict(data);
                        mDictBean = data;

                        mViewModel.getHomePageData();

                        //获取24小时第一次内打开首页数据
                        if (SystemConst.isFirstDaily("firstDailyAD")) {
                            SystemConst.setFirstDaily("firstDailyAD");
                            mViewModel.getBanner("32");
                        }
                    }
                });
            }
        });

        mViewModel.getHomePageConfigDataLiveData().observe(this, new Observer<Resource<PageConfigData>>() {
            @Override
            public void onChanged(Resource<PageConfigData> pageConfigDataResource) {
                pageConfigDataResource.handler(new OnCallback<PageConfigData>() {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onSuccess(PageConfigData data) {
                        mIsOpenCustomHome = data.getIs_open();
                        if (mIsOpenCustomHome) {
                            // 开启自定义首页
                            mHomePageData = data;

                            // The queue is refilled only with blocks marked as shown, in the order
                            // they are configured, behind a blank head.
                            mLoadContentList.clear();
                            mLoadContentList.add(new PageConfigData.ContentBean());
                            // Example: configured blocks search (shown), notice (hidden) and job
                            // (shown) give the queue [blank, search, job].
                            List<PageConfigData.ContentBean> contentlist = data.getContent();
                            for (PageConfigData.ContentBean contentBean : contentlist) {
                                if (contentBean.getIs_show()) {
                                    mLoadContentList.add(contentBean);
                                }
                            }

                            // Starts the page chain. setCustomPage first drops the blank head and
                            // then handles the first shown block.
                            setCustomPage();
                        } else {
                            // 关闭自定义首页: the icon menu is the one block of the queue, so its
                            // callback reads its base data from the head.
                            mLoadContentList.clear();
                            mLoadContentList.add(createDefaultConfig("entry", -1));
                            mViewModel.getIcon();
                        }
                    }
                });
            }
        });

        mViewModel.getBannerLiveData().observe(this, new Observer<Resource<BannerBean>>() {
            @Override
            public void onChanged(Resource<BannerBean> bannerBeanResource) {
                bannerBeanResource.handler(new OnCallback<BannerBean>() {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onSuccess(BannerBean data) {
                        // Every getBanner request, whether 23, 24, 25 or the daily 32, reports to
                        // this one LiveData. The type of the current head block decides which list
                        // the result belongs to. An answer for group 32 is the daily popup whatever
                        // the head is: it is asked for beside the page config, so it may arrive
                        // while a swipe or ad block waits for its own answer.
                        if (data.getAds().getAd32() != null) {
                            showAdDialog(data.getAds().getAd32());
                        } else if (0 < mLoadContentList.size()) {
                            // The head is the block that asked. A swipe head takes group 23 into a
                            // banner row; an ad head takes group 25 for style 9 and group 24
                            // otherwise, matching what setCustomPage requested. Both branches call
                            // setCustomPage, so the chain moves on even when an ad list is empty
                            // and no row is added.
                            PageConfigData.ContentBean contentBean = mLoadContentList.get(0);
                            switch (contentBean.getType()) {
                                case "swipe":
                                    HomeData.Banner banner = new HomeData.Banner();
                                    setBaseData(banner);
                                    banner.list = data.getAds().getAd23();
                                    mJobAdapter.addData(banner);
                                    setCustomPage();
                                    break;
                                case "ad":
                                    HomeData.Ad ad = new HomeData.Ad();
                                    setBaseData(ad);
                                    if (contentBean.getStyle() == 9) {
                                        ad.list = data.getAds().getAd25();
                                    } else {
                                        ad.list = data.getAds().getAd24();
                                    }
                                    if (ad.list != null && ad.list.size() > 0) {
                                        mJobAdapter.addData(ad);
                                    }

                                    setCustomPage();
                                    break;
                                // Any other head means the answer belongs to neither block. It is
                                // handed to showAdDialog, which returns at once when group 32 is
                                // null or empty.
                                default:
                                    showAdDialog(data.getAds().getAd32());
                            }
                        } else {
                            showAdDialog(data.getAds().getAd32());
                        }
                    }
                });
            }
        });

        // Statistics and notice results come back as ready rows. Each takes the head block's
        // settings, is appended, and the chain moves on.
        mViewModel.getStatisticsLiveData().observe(this, new Observer<Resource<HomeData.Stats>>() {
            @Override
            public void onChanged(Resource<HomeData.Stats> statsResource) {
                statsResource.handler(new OnCallback<HomeData.Stats>() {
                    @Override
                    public void onSuccess(HomeData.Stats data) {

                        setBaseData(data);

                        mJobAdapter.addData(data);

                        setCustomPage();
                    }
                });
            }
        });

        mViewModel.getAnnouncementLiveData().observe(this, new Observer<Resource<HomeData.Notice>>() {
            @Override
            public void onChanged(Resource<HomeData.Notice> announcementBeanResource) {
                announcementBeanResource.handler(new OnCallback<HomeData.Notice>() {
                    @Override
                    public void onSuccess(HomeData.Notice data) {

                        setBaseData(data);

                        mJobAdapter.addData(data);

                        setCustomPage();
                    }
                });
            }
        });

        // Topic and company blocks add a row only when the result has items, but move the chain on
        // either way. The row borrows the page's major color when the custom home is open.
        mViewModel.getSpecialLiveData().observe(this, new Observer<Resource<SpecialBean>>() {
            @Override
            public void onChanged(Resource<SpecialBean> specialBeanResource) {
                specialBeanResource.handler(new OnCallback<SpecialBean>() {
                    @Override
                    public void onSuccess(SpecialBean data) {
                        if (data.getItems() != null && data.getItems().size() > 0) {
                            HomeData.Special special = new HomeData.Special();
                            if (mHomePageData != null && mHomePageData.getIs_open()) {
                                special.major_color = mHomePageData.getMajor_color();
                            }
                            setBaseData(special);
                            special.list = data.getItems();

                            mJobAdapter.addData(special);
                        }

                        setCustomPage();
                    }
                });
            }
        });

        mViewModel.getCompaniesVipLiveData().observe(this, new Observer<Resource<CompaniesVipBean>>() {
            @Override
            public void onChanged(Resource<CompaniesVipBean> companiesVipBeanResource) {
                companiesVipBeanResource.handler(new OnCallback<CompaniesVipBean>() {
                    @Override
                    public void onSuccess(CompaniesVipBean data) {
                        if (data.getItems() != null && data.getItems().size() > 0) {
                            HomeData.CompaniesVip companiesVip = new HomeData.CompaniesVip();
                            if (mHomePageData != null && mHomePageData.getIs_open()) {
                                companiesVip.major_color = mHomePageData.getMajor_color();
                            }
                            setBaseData(companiesVip);
                            companiesVip.list = data.getItems();

                            mJobAdapter.addData(companiesVip);
                        }

                        setCustomPage();
                    }
                });
            }
        });

        mViewModel.getHomeSubareaLiveData().observe(this, new Observer<Resource<List<HomeSubareaBean>>>() {
            @Override
            public void onChanged(Resource<List<HomeSubareaBean>> listResource) {
                listResource.handler(new OnCallback<List<HomeSubareaBean>>() {
                    @Override
                    public void onSuccess(List<HomeSubareaBean> data) {
                        // A subarea result that arrives with an empty queue has no head block to
                        // belong to. checkLoadContentList then restarts the whole load, and this
                        // result is dropped.
                        if (!checkLoadContentList()) {
                            return;
                        }
                        // The fetched subareas are followed by one HomeSubareaAddBean tile. A
                        // HomeSubareaAddBean posted on the bus is routed to chooseSubarea by
                        // setListener.
                        List<Object> list = new ArrayList<>();
                        list.addAll(data);
                        //添加图标
                        list.add(new HomeSubareaAddBean());
                        HomeData.Subarea subarea = new HomeData.Subarea();
                        if (mHomePageData != null && mHomePageData.getIs_open()) {
                            subarea.major_color = mHomePageData.getMajor_color();
                        }
                        setBaseData(subarea);
                        subarea.list = list;
                        mJobAdapter.addData(subarea);

                        setCustomPage();
                    }
                });
            }
        });

        // The four job-group observers share one pattern. Each drops the result unless setJobList
        // has run for the current adapter and records the group's start index. It tags each item
        // with its group type, which the scroll listener maps back to a tab, and with the page's
        // minor color. It then appends the items and a JobBottomBean and calls loadJobData for the
        // next tab. The bottom row is added even when the list is empty, so every requested group
        // ends with one.
        mViewModel.getImmediateJobLiveData().observe(this, new Observer<Resource<ImmediateJobBean>>() {
            @Override
            public void onChanged(Resource<ImmediateJobBean> immediateJobBeanResource) {
                immediateJobBeanResource.handler(new OnCallback<ImmediateJobBean>() {
                    @Override
                    public void onSuccess(ImmediateJobBean data) {
                        if (!isAddItemJobBean) {
                            return;
                        }

                        mImmediatePos = mJobAdapter.getData().size();

                        List<ImmediateJobBean.Items> itemsList = data.getItems();
                        if (itemsList != null && itemsList.size() > 0) {
                            for (ImmediateJobBean.Items items : itemsList) {
                                items.setItemType("urgent");
                                if (mHomePageData != null && mHomePageData.getIs_open()) {
                                    items.setMinor_color(mHomePageData.getMinor_color());
                                }
                            }
                            mJobAdapter.addData(itemsList);
                        }
                        // The first JobBottomBean argument differs per group (1 here, 2 latest, 3
                        // nearby, 4 interested) and the second is 1 in each. The row click handler
                        // switches on getJob and then on getType.
                        mJobAdapter.addData(new JobBottomBean(1, 1));

                        loadJobData();
                    }
                });
            }
        });

        mViewModel.getLatestJobLiveData().observe(this, new Observer<Resource<JobBean>>() {
            @Override
            public void onChanged(Resource<JobBean> jobBeanResource) {
                jobBeanResource.handler(new OnCallback<JobBean>() {
                    @Override
                    public void onSuccess(JobBean data) {
                        if (!isAddItemJobBean) {
                            return;
                        }
                        mLatestPos = mJobAdapter.getData().size();

                        List<JobBean.Items> itemsList = data.getItems();
                        if (itemsList != null && itemsList.size() > 0) {
                            for (JobBean.Items items : itemsList) {
                                items.setItemType("latest");
                                if (mHomePageData != null && mHomePageData.getIs_open()) {
                                    items.setMinor_color(mHomePageData.getMinor_color());
                                }
                            }
                            mJobAdapter.addData(itemsList);
                        }
                        mJobAdapter.addData(new JobBottomBean(2, 1));

                        loadJobData();
                    }
                });
            }
        });

        mViewModel.getJobLiveData().observe(this, new Observer<Resource<JobBean>>() {
            @Override
            public void onChanged(Resource<JobBean> jobBeanResource) {
                jobBeanResource.handler(new OnCallback<JobBean>() {
                    @Override
                    public void onSuccess(JobBean data) {
                        if (!isAddItemJobBean) {
                            return;
                        }

                        mNearByPos = mJobAdapter.getData().size();

                        List<JobBean.Items> itemsList = data.getItems();
                        if (itemsList != null && itemsList.size() > 0) {
                            for (JobBean.Items items : itemsList) {
                                items.setItemType("nearby");
                                if (mHomePageData != null && mHomePageData.getIs_open()) {
                                    items.setMinor_color(mHomePageData.getMinor_color());
                                }
                            }
                            mJobAdapter.addData(itemsList);
                        }
                        mJobAdapter.addData(new JobBottomBean(3, 1));

                        loadJobData();
                    }
                });
            }
        });

        // Followed subareas of a logged-in user. With none, an empty JobBean is posted to the
        // interest LiveData, so that group still closes with its bottom row and loadJobData
        // continues; otherwise interest jobs are requested by user id.
        mViewModel.getCustomSubareaLiveData().observe(this, new Observer<Resource<List<Integer>>>() {
            @Override
            public void onChanged(Resource<List<Integer>> listResource) {
                listResource.handler(new OnCallback<List<Integer>>() {
                    @Override
                    public void onSuccess(List<Integer> data) {
                        if (data.size() == 0) {
                            mViewModel.getInterestJobLiveData().postValue(Resource.success(new JobBean()));
                        } else {
                            String userId = SystemConst.getUserId();
                            Log.d(TAG, "onSuccess: " + userId);
                            mViewModel.getInterestJob(1, 10, "", userId);
                        }
                    }
                });
            }
        });

        mViewModel.getInterestJobLiveData().observe(this, new Observer<Resource<JobBean>>() {
            @Override
            public void onChanged(Resource<JobBean> jobBeanResource) {
                jobBeanResource.handler(new OnCallback<JobBean>() {
                    @Override
                    public void onSuccess(JobBean data) {
                        if (!isAddItemJobBean) {
                            return;
                        }

                        mInterestPos = mJobAdapter.getData().size();

                        List<JobBean.Items> itemsList = data.getItems();
                        if (itemsList != null && itemsList.size() > 0) {
                            for (JobBean.Items items : itemsList) {
                                items.setItemType("interested");
                                if (mHomePageData != null && mHomePageData.getIs_open()) {
                                    items.setMinor_color(mHomePageData.getMinor_color());
                                }
                            }
                            mJobAdapter.addData(itemsList);
                        }
                        mJobAdapter.addData(new JobBottomBean(4, 1));

                        loadJobData();
                    }
                });
            }
        });
    }

    /**
     * Builds a block that setCustomPage treats as shown, with a bottom margin of 1 and the given
     * style. The default home uses ("entry", -1), and style -1 is what sends the entry case to
     * getIcon instead of a configured icon list.
     */
    PageConfigData.ContentBean createDefaultConfig(String type, int style) {
        PageConfigData.ContentBean contentBean = new PageConfigData.ContentBean();
        contentBean.setIs_show(true);
        contentBean.setType(type);
        contentBean.setMargin_bottom(1);
        contentBean.setIs_show_viewmode(true);
        contentBean.setStyle(style);
        return contentBean;
    }

    /**
     * Queue of page blocks still to handle. Its head is the block being built: setBaseData and
     * setJobList read it, and setCustomPage pops it only when the next block is due. So every
     * asynchronous block must leave the head in place until its observer calls setCustomPage.
     */
    @NonNull
    final List<PageConfigData.ContentBean> mLoadContentList = new ArrayList<>();

    /**
     * Guard for results that may outlive their load: it returns true while blocks remain, and on
     * an empty queue it starts a full refresh and returns false.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    boolean checkLoadContentList() {
        if (mLoadContentList != null && mLoadContentList.size() > 0) {
            return true;
        } else {
            onRefresh();
            return false;
        }
    }

    /**
     * Drives the page queue. Each call first pops the head, which is the block just finished or
     * the blank placeholder, then handles the new head. Blocks built from config alone are added
     * at once and the method recurses; blocks that need data make a request and return, leaving
     * the head for their observer to call back here. An empty queue ends the chain: the footer is
     * rebuilt and pull-to-refresh is allowed again.
     */
    void setCustomPage() {
        if (0 < mLoadContentList.size()) {
            mLoadContentList.remove(0);
        }

        if (mLoadContentList.size() <= 0) {
            setFooter();

            isSwipeRefresh = true;
            return;
        }

        // Example: queue [blank, search, swipe, job]. The first call pops blank, adds the search
        // row and recurses; that call pops search, requests banner group 23 and returns. The
        // banner observer adds the row and calls back, which pops swipe and hands job to
        // setJobList. When its tabs are drained, loadJobData calls back once more, popping job and
        // ending the chain.
        boolean isAddedInPlace = true;
        PageConfigData.ContentBean contentBean = mLoadContentList.get(0);
        // A hidden head, or a type not listed below, adds nothing and falls through to the
        // recursion, so it is skipped without a request.
        if (contentBean.getIs_show()) {
            switch (contentBean.getType()) {
                case "search":
                    HomeData.Search search = new HomeData.Search();
                    if (mHomePageData != null && mHomePageData.getIs_open()) {
                        search.major_color = mHomePageData.getMajor_color();
                    }
                    search.is_show_viewmode = contentBean.getIs_show_viewmode();
                    search.placeholder = contentBean.getPlaceholder();
                    setBaseData(search);
                    mJobAdapter.addData(search);
                    // Style 1 paints the app bar in the major color; any other style sets it to
                    // white.
                    if (search.style == 1) {
                        binding.abr.setBackgroundColor(MyUtils.parseColor(search.major_color));
                    } else {
                        binding.abr.setBackgroundResource(R.color.color_FFFFFF);
                    }
                    break;
                case "swipe":
                    isAddedInPlace = false;
                    mViewModel.getBanner("23");
                    break;
                case "entry":
                    int style = contentBean.getStyle();
                    if (style == -1) {
                        isAddedInPlace = false;
                        mViewModel.getIcon();
                    } else {
                        HomeData.Menu menu = new HomeData.Menu();
                        setBaseData(menu);
                        menu.list = contentBean.getList();
                        mJobAdapter.addData(menu);
                    }
                    break;
                case "stats":
                    isAddedInPlace = false;
                    mViewModel.getStatistics();
                    break;
                case "notice":
                    isAddedInPlace = false;
                    mViewModel.getAnnouncement(1, 3);
                    break;
                case "ad":
                    isAddedInPlace = false;
                    int adStyle = contentBean.getStyle();
                    if (adStyle == 9) {
                        mViewModel.getBanner("25");
                    } else {
                        mViewModel.getBanner("24");
                    }
                    break;
                case "image":
                    HomeData.Image image = new HomeData.Image();
                    setBaseData(image);
                    image.img_radius = contentBean.getImg_radius();
                    image.list = contentBean.getList();
                    mJobAdapter.addData(image);
                    break;
                case "cate":
                    isAddedInPlace = false;
                    mViewModel.getHomeSubarea(SystemConst.getUserId(), SystemConst.getLocalSubareaIdsStr());
                    break;
                case "topic":
                    isAddedInPlace = false;
                    mViewModel.getSpecial(1, 100, 0);
                    break;
                case "company":
                    isAddedInPlace = false;
                    // The company block's own count sets the page size of the request.
                    mViewModel.getCompaniesVipList(1, contentBean.getCount());
                    break;
                case "job":
                    isAddedInPlace = false;
                    // The job block continues through loadJobData, not through an observer of its
                    // own.
                    setJobList();
                    break;
            }
        }

        if (isAddedInPlace) {
            setCustomPage();
        }
    }

    /**
     * Copies the head block's visibility, bottom margin and style onto a row. It reads the head
     * without checking, so it must be called while the queue is non-empty and before setCustomPage
     * pops the block being built.
     */
    void setBaseData(HomeData.Base base) {
        PageConfigData.ContentBean contentBean = mLoadContentList.get(0);
        base.is_show = contentBean.getIs_show();
        base.margin_bottom = contentBean.getMargin_bottom();
        base.style = contentBean.getStyle();
    }

    /**
     * Sets up the job area for the head job block. It registers row binders for its style, where 2
     * and 3 have their own pairs and anything else uses the default pair with a white background.
     * It collects the shown tab types into mLoadJobTabDataList, adds the in-list tab row, mirrors
     * the tabs in the sticky bar and starts loading the first group.
     */
    private void setJobList() {
        PageConfigData.ContentBean contentBean = mLoadContentList.get(0);

        mJobAdapter.addItemBinder(HomeData.JobTab.class, new JobTabBinder(contentBean.getStyle()));
        mJobAdapter.addItemBinder(JobBottomBean.class, new JobBottomBinder(contentBean.getStyle()));
        switch (contentBean.getStyle()) {
            case 2:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder2Top());
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder2());
                break;
            case 3:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobBinder3Top());
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder3());
                break;
            case 1:
            default:
                mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new JobImmediateBinder(R.color.color_FFFFFF));
                mJobAdapter.addItemBinder(JobBean.Items.class, new JobBinder(R.color.color_FFFFFF));
                break;
        }


        // From here on, job results are accepted; setListLayout turns this off again on the next
        // refresh.
        isAddItemJobBean = true;
        isAddImmediateJobBeanItems = true;

        List<PageConfigData.ContentBean.ListDataBean> list = contentBean.getList();
        mLoadJobTabDataList.clear();
        List<HomeData.JobTab.TabBean> tagList = new ArrayList<>();
        for (PageConfigData.ContentBean.ListDataBean listDataBean : list) {
            if (listDataBean.getIs_show()) {
                tagList.add(new HomeData.JobTab.TabBean(listDataBean.getType(), listDataBean.getTitle()));
            }
        }
        mLoadJobTabDataList.addAll(tagList);

        // With the custom home open, the sticky bar shows the job types in the labels view,
        // colored by the major color or by the theme color when none is set, and the tab layout
        // carries followed categories. Otherwise the labels are hidden and the tab layout carries
        // the job types themselves, each tab tagged with its type so that selection and
        // setTabIndex can match it.
        if (mHomePageData != null && mHomePageData.getIs_open()) {
            HomeData.JobTab tabData = new HomeData.JobTab();
            tabData.style = contentBean.getStyle();

            if (mHomePageData != null && mHomePageData.getIs_open()) {
                tabData.major_color = mHomePageData.getMajor_color();
            }

            tabData.tagList = tagList;
            // Followed categories come from the resume only for personal accounts whose resume has
            // already loaded.
            if (mResumeBean != null) {
                if (isPersonAccount()) {
                    tabData.infoCateforyArrObj = mResumeBean.getInfoCateforyArrObj();
                }
            }
            mJobAdapter.addData(tabData);

            binding.tabRl.lvJobType.setVisibility(View.VISIBLE);
            binding.tabRl.ivTabAdd.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tabData.major_color)) {
                ColorStateList colorStateList =
                        MyThemeUtils.createColorStateSelectedList(MyUtils.parseColor("#666666"), MyUtils.parseColor(
                                MyThemeUtils.mMainColor));
                binding.tabRl.lvJobType.setLabelTextColor(colorStateList);
            } else {
                ColorStateList colorStateList =
                        MyThemeUtils.createColorStateSelectedList(MyUtils.parseColor("#666666"), MyUtils.parseColor(
                                tabData.major_color));
                binding.tabRl.lvJobType.setLabelTextColor(colorStateList);
            }

            binding.tabRl.lvJobType.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
            binding.tabRl.lvJobType.setLabels(tabData.tagList, (label, position, data) -> data.title);
            //刷新关注分类
            setTabJobCatefory(tabData);
        } else {
            HomeData.JobTab tabData = new HomeData.JobTab();
            tabData.style = contentBean.getStyle();
            tabData.tagList = tagList;
            mJobAdapter.addData(tabData);

            binding.tabRl.lvJobType.setVisibility(View.GONE);
            binding.tabRl.ivTabAdd.setVisibility(View.GONE);
            binding.tabRl.tab.setSelectedTabIndicatorColor(MyThemeUtils.mMainColorRes);
            binding.tabRl.tab.removeAllTabs();
            for (int i = 0; i < tabData.tagList.size(); i++) {
                HomeData.JobTab.TabBean tabBean = tabData.tagList.get(i);
                binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText(tabBean.title).setTag(tabBean.type));
            }

            // Tab taps scroll to their group only while the list is idle, so selections made by
            // setTabIndex during a scroll do not start another scroll.
            binding.tabRl.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (canClick) {
                        String type = (String) tab.getTag();
                        scrollToTabList(type);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        // Starts the per-tab chain; with no shown tabs it calls setCustomPage straight away.
        loadJobData();
    }

    /**
     * Fills the tab layout with a fixed first tab (id -1) and one tab per followed category, whose
     * id is its index in infoCateforyArrObj. Selecting a category posts it as a HomeSubareaBean on
     * the bus and reselects the first tab, so category tabs act as one-shot buttons. With no
     * categories, only the first tab is added and no listener is set.
     */
    void setTabJobCatefory(HomeData.JobTab tabData) {
        binding.tabRl.tab.removeAllTabs();
        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("关注").setId(-1));
        if (tabData.infoCateforyArrObj != null && tabData.infoCateforyArrObj.size() > 0) {
            for (int i = 0; i < tabData.infoCateforyArrObj.size(); i++) {
                ResumeBean.InfoCateforyArrObj infoCateforyArrObj = tabData.infoCateforyArrObj.get(i);
                binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText(infoCateforyArrObj.getName()).setId(i));
            }
            binding.tabRl.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int index = tab.getId();
                    if (index != -1) {
                        ResumeBean.InfoCateforyArrObj infoCateforyArrObj = tabData.infoCateforyArrObj.get(index);
                        HomeSubareaBean homeSubareaBean = new HomeSubareaBean();
                        homeSubareaBean.setId(infoCateforyArrObj.getSubarea_id());
                        homeSubareaBean.setCatefory_id(infoCateforyArrObj.getId());
                        homeSubareaBean.setName(infoCateforyArrObj.getName());
                        LiveEventBus.get(HomeSubareaBean.class).post(homeSubareaBean);
                        //选中关注
                        binding.tabRl.tab.getTabAt(0).select();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Tab types still to load for the current job block, consumed from the head by loadJobData.
     */
    List<HomeData.JobTab.TabBean> mLoadJobTabDataList = new ArrayList<>();
    boolean isAddItemJobBean = false;
    boolean isAddImmediateJobBeanItems = false;

    /**
     * Requests the group at the head of the tab queue and removes it. The group's observer calls
     * back here when its rows are in, and an empty queue hands control back to setCustomPage.
     * Example: tabs [latest, nearby] request latest and leave [nearby]; the latest observer calls
     * back, nearby is requested and [] remains; the nearby observer calls back and setCustomPage
     * moves past the job block.
     */
    void loadJobData() {
        if (mLoadJobTabDataList.size() == 0) {
            setCustomPage();
            return;
        }

        switch (mLoadJobTabDataList.get(0).type) {
            case "urgent":
                mViewModel.getImmediateJob(1, urgentCount > 0 ? urgentCount : 10);
                break;
            case "latest":
                mViewModel.getLatestJob(1, latestCount > 0 ? latestCount : 10);
                break;
            case "nearby":
                loadNearByJob(false);
                break;
            case "interested":
                loadInterestJob();
                break;
        }

        // The head is removed after its request goes out; the answer reaches the group's observer
        // through LiveData, which then calls loadJobData for the next tab.
        mLoadJobTabDataList.remove(0);
    }

    /**
     * Shows the first ad of a list as a non-cancelable popup with a countdown bar; a null or empty
     * list shows nothing. Tapping the image opens the ad's URL in the web view only when it starts
     * with "http".
     */
    public void showAdDialog(List<BannerBean.Ads.Ad> ads) {
        if (ads == null || ads.size() <= 0) {
            return;
        }

        AdDialogBinding adDialogBinding = AdDialogBinding.inflate(getLayoutInflater());

        BannerBean.Ads.Ad ad = ads.get(0);
        Glide.with(this).load(ad.getImage()).into(adDialogBinding.ivAdDialog);
        adDialogBinding.ivAdDialog.setOnClickListener(v -> {
            String adUrl = ad.getUrl();
            if (!TextUtils.isEmpty(adUrl)) {
                if (adUrl.startsWith("http")) {
                    WebViewActivity.skipTo(this, ads.get(0).getUrl(), ads.get(0).getTitle(), true);
                }
            }
        });

        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
        if (mAdTimerTask != null) {
            mAdTimerTask.cancel();
            mAdTimerTask = null;
        }
        mAdTimer = new Timer();
        // The bar starts at 100, and each tick, every 100 ms starting at once, takes off 1. So the
        // popup closes itself after about 10 seconds unless a close control is tapped first.
        adDialogBinding.pbAdClose.setProgress(100);
        mAdTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the timer's thread, so the progress bar is changed only inside
                // runOnUiThread, and a tick that finds no activity does nothing.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    adDialogBinding.pbAdClose.setProgress(adDialogBinding.pbAdClose.getProgress() - 1);
                    if (adDialogBinding.pbAdClose.getProgress() == 0) {
                        mAdDialog.dismiss();
                        mAdTimer.cancel();
                        mAdTimerTask.cancel();
                    }
                });
            }
        };
        mAdTimer.schedule(mAdTimerTask, 0, 100);

        adDialogBinding.pbAdClose.setOnClickListener(view -> mAdDialog.dismiss());
        adDialogBinding.ivAdClose.setOnClickListener(view -> mAdDialog.dismiss());
        // The first tick is posted to the main thread, which is already running this method. So
        // mAdDialog is assigned before any tick reads it.
        mAdDialog = new AlertDialog.Builder(getContext()).setView(adDialogBinding.getRoot()).setCancelable(false).create();
        mAdDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAdDialog.show();
    }

    /**
     * Dispatches on request code. Subarea choice, account change and the login before setting a
     * target all rebuild the page, while a login for the subarea chooser opens the chooser.
     * Returning from location settings re-checks the location switch whatever the result, and the
     * subscribe login opens subscriptions for personal accounts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_LOGIN_POSITION && resultCode == Activity.RESULT_OK) {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        } else if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_LOC_SETTING) {
            // When location is now on, the nearby request is repeated and refresh is armed, so the
            // next fix rebuilds the page.
            if (((BaseActivity) getActivity()).isLocEnable()) {
                loadNearByJob(true);
                refresh = true;
            }
        } else if (requestCode == REQUEST_LOGIN_SUBSCRIBE && resultCode == Activity.RESULT_OK) {
            if (isPersonAccount()) {
                SubscribeActivity.skipTo(this);
            }
        } else if (requestCode == REQUEST_LOGIN_JOB_INTENT && resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_JOB_INTENT && resultCode == Activity.RESULT_OK) {
            // Stops the next onResume from fetching the resume again. changeResume's success
            // handler fetches it itself.
            isUpdateTabJob = true;
            // Expects the chooser's result intent to carry "selectLeftIds" and "selectRightIds",
            // which become the resume's subarea and category.
            Bundle bundle = data.getExtras();
            String leftIds = bundle.getString("selectLeftIds");
            String rightIds = bundle.getString("selectRightIds");
            ResumeRequest resumeRequest = new ResumeRequest();
            resumeRequest.setInfo_subarea(leftIds);
            resumeRequest.setInfo_category(rightIds);
            mViewModel.changeResume(resumeRequest);
        }
    }

    /**
     * Binds the adapter's child and row clicks; it runs for every new adapter made by
     * setListLayout.
     */
    private void setAdapterListener() {
        mJobAdapter.addChildClickViewIds(R.id.csl_city, R.id.csl_change, R.id.search, R.id.csl_subscribe,
                R.id.iv_tab_add);
        mJobAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_tab_add:
                        setTargetJob();
                        break;
                    case R.id.search://搜索
                        skipIntent(SearchActivity.class);
                        break;
                    case R.id.csl_city:{
                        //切换分站
                        OptionPicker picker = getOptionPicker("选择分站");
                        picker.setOnOptionPickedListener((sitePosition, item) -> {
                            DictBean.SITELIST site = (DictBean.SITELIST) item;
                            SystemConst.setSiteId(site.getId());
                            LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
                        });
                        picker.setData(mDictBean.getSITE_LIST());
                        picker.setDefaultPosition(mCityIndex);
                        picker.show();
                        break;
                    }
                    case R.id.csl_change://切换用户类型
                        MainActivity.skipTo(getContext(), "", 1002);
                        break;
                    case R.id.csl_subscribe:
                        // 订阅分类
                        if (isLogin()) {
                            if (isPersonAccount()) {
                                SubscribeActivity.skipTo(HomeFragment_old.this);
                            } else {
                                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "订阅分类仅限个人用户",
                                        "切换个人账号", "取消", () -> {
                                            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/mine", ""));
                                        });
                            }
                        } else {
                            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "订阅分类需要使用个人用户", "去登录", "取消",
                                    () -> {
                                        LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_SUBSCRIBE);
                                    });
                        }
                        break;
                }
            }
        });

        // Job rows of either kind open the job detail. With bottom-row type 1, group 1 opens
        // ImmediateJobListActivity, groups 2 and 4 jump to the "/job" route, and group 3 adds the
        // last fix's coordinates to that jump. With type 2, groups 1 and 2 only show a toast,
        // group 3 asks for location again and group 4 opens the subarea chooser.
        ClickUtils.adapterItemClick(mJobAdapter, adapterItemClickBean -> {
            Object item = adapterItemClickBean.adapter.getItem(adapterItemClickBean.position);
            if (item instanceof ImmediateJobBean.Items) {
                ImmediateJobBean.Items immediateItem = (ImmediateJobBean.Items) item;
                JobDetailActivity.Companion.skipTo(this, immediateItem.getInfo_id(), REQUEST_JOB);
            }

            if (item instanceof JobBean.Items) {
                JobBean.Items jobItem = (JobBean.Items) item;
                JobDetailActivity.Companion.skipTo(this, jobItem.getId(), REQUEST_JOB);
            }

            if (item instanceof JobBottomBean) {
                JobBottomBean jobBottomBean = (JobBottomBean) item;
                switch (jobBottomBean.getJob()) {
                    case 1:
                        switch (jobBottomBean.getType()) {
                            case 1:
                                skipIntent(ImmediateJobListActivity.class);
                                break;
                            case 2:
                                ToastUtils.showShort("没有更多急聘");
                                break;
                        }
                        break;
                    case 2:
                        switch (jobBottomBean.getType()) {
                            case 1:
                                //跳转到职位
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                ToastUtils.showShort("没有更最新");
                                break;
                        }
                        break;
                    case 3:
                        switch (jobBottomBean.getType()) {
                            case 1:
                                InnerJumpBean bean = new InnerJumpBean("/job");
                                // Reads the last fix without a check, so a fix must have arrived
                                // before this row is tapped.
                                bean.lat = mLatLngBean.getLat();
                                bean.lng = mLatLngBean.getLng();
                                LiveEventBus.get(InnerJumpBean.class).post(bean);
                                break;
                            case 2:
                                loadNearByJob(true);
                                break;
                        }
                        break;
                    case 4:
                        switch (jobBottomBean.getType()) {
                            case 1:
                                //跳转到职位
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                chooseSubarea();
                                break;
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        binding.tabRl.ivTabAdd.setOnClickListener(v -> setTargetJob());
        // The subarea add tile reaches this fragment through the bus and opens the subarea
        // chooser.
        LiveEventBus.get(HomeSubareaAddBean.class).observe(this, new Observer<HomeSubareaAddBean>() {
            @Override
            public void onChanged(HomeSubareaAddBean homeSubareaAddBean) {
                chooseSubarea();
            }
        });

        // A tab chosen elsewhere arrives as a TabSelectBusBean. Its position selects the entry in
        // whichever bar is active, and the sticky bar is made visible whatever the scroll
        // position.
        LiveEventBus.get(TabSelectBusBean.class).observe(this, tabSelectBusBean -> {
            //标识外部滑动近来
            canTabOuterScrollToTop = true;

            if (mHomePageData != null && mHomePageData.getIs_open()) {
                binding.tabRl.lvJobType.setSelects(new int[]{tabSelectBusBean.getPos()});
            } else {
                binding.tabRl.tab.getTabAt(tabSelectBusBean.getPos()).select();
            }
            //首页尚未滚动过时，直接滚动到对应列表
            if (!isScrolled) {
                scrollToTabList(tabSelectBusBean.getType());
            }
            binding.tabRl.getRoot().setVisibility(View.VISIBLE);
        });

        // Only selections scroll. After each loadData the flag is false, so the first selection
        // just arms it and does nothing else; later selections scroll to their group when the list
        // is idle.
        binding.tabRl.lvJobType.setOnLabelSelectChangeListener((label, data, isSelect, position) -> {
            if (!isSelect) {
                return;
            }
            if (data instanceof HomeData.JobTab.TabBean) {
                //点击外部选项卡不滚动
                if (!canTabOuterScrollToTop) {
                    canTabOuterScrollToTop = true;
                    return;
                }
                if (!canClick) {
                    return;
                }
                scrollToTabList(((HomeData.JobTab.TabBean) data).type);
            }
        });

        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canClick = true;
                } else {
                    canClick = false;
                }

                if (!isScrolled) {
                    isScrolled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                // Pull-to-refresh is enabled only at the very top and only while no rebuild is
                // running.
                mSwipeRefreshLayout.setEnabled(isSwipeRefresh && firstIndex == 0);
                if (mJobAdapter.getData().size() > 1) {
                    // The row under the first visible one decides whether the job area has been
                    // reached. Only then is the sticky tab bar shown. Under the last row there is
                    // only the footer, and no item.
                    Object item = mJobAdapter.getItemOrNull(firstIndex + 1);
                    if (item instanceof JobBottomBean || item instanceof ImmediateJobBean.Items
                            || item instanceof JobBean.Items) {
                        if (binding.tabRl.getRoot().getVisibility() != View.VISIBLE) {
                            binding.tabRl.getRoot().setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.tabRl.getRoot().getVisibility() != View.GONE) {
                            binding.tabRl.getRoot().setVisibility(View.GONE);
                        }
                    }
                    // The tag set by the group observers ("urgent", "latest", "nearby",
                    // "interested") selects the matching tab as the list scrolls; rows without one
                    // leave the selection as it is.
                    String typeFlag = "";
                    if (item instanceof JobBean.Items) {
                        typeFlag = ((JobBean.Items) item).getItemType();
                    } else if (item instanceof ImmediateJobBean.Items) {
                        typeFlag = ((ImmediateJobBean.Items) item).getItemType();
                    }
                    setTabIndex(typeFlag);
                }
            }
        });
    }

    /**
     * 选择到指定类型
     *
     * @param type
     */
    private void setTabIndex(String type) {
        // In the labels view, the last label with the given type wins, and index 0 is used if none
        // matches. In the tab layout, the first tab tagged with the type is selected.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (mHomePageData != null && mHomePageData.getIs_open()) {
            List<Object> selectLabelDatas = binding.tabRl.lvJobType.getLabels();
            int index = 0;
            for (int i = 0; i < selectLabelDatas.size(); i++) {
                HomeData.JobTab.TabBean tagData = (HomeData.JobTab.TabBean) selectLabelDatas.get(i);
                if (type.equals(tagData.type)) {
                    index = i;
                }
            }
            //过滤多次调用
            HomeData.JobTab.TabBean selectTagData = (HomeData.JobTab.TabBean) binding.tabRl.lvJobType.getSelectLabelDatas().get(0);
            HomeData.JobTab.TabBean selectIndexTagData = (HomeData.JobTab.TabBean) selectLabelDatas.get(index);
            if (!selectIndexTagData.type.equals(selectTagData.type)) {
                binding.tabRl.lvJobType.setSelects(new int[]{index});
            }
        } else {
            int size = binding.tabRl.tab.getTabCount();
            for (int i = 0; i < size; i++) {
                TabLayout.Tab tab = binding.tabRl.tab.getTabAt(i);
                String tag = (String) tab.getTag();
                if (type.equals(tag)) {
                    binding.tabRl.tab.getTabAt(i).select();
                    break;
                }
            }
        }
    }

    /**
     * Pixel offset from the top for scrollToPositionWithOffset: the sticky bar's measured height
     * plus 20 dp, so the group's first row lands below the bar with a gap. When the row before pos
     * is a bottom row, the offset shrinks by 35 dp for type 2 or by 15 dp otherwise. Example:
     * after a type-1 bottom row the offset is bar height + 5 dp; positions 0 and 1 and any out of
     * range get no reduction.
     */
    private int getOffset(int pos) {
        int offset = 0;
        if (mJobAdapter.getData().size() > 1) {
            if (pos > 1 && pos < mJobAdapter.getData().size()) {
                Object lastData = mJobAdapter.getItem(pos - 1);
                if (lastData instanceof JobBottomBean) {
                    offset =
                            -(((JobBottomBean) lastData).getType() == 2 ? DensityUtil.dp2px(getContext(), 35) : DensityUtil.dp2px(
                                    getContext(), 15));
                }
            }
        }
        offset += binding.tabRl.getRoot().getMeasuredHeight() + DensityUtil.dp2px(getContext(), 20);
        return offset;
    }

    /**
     * False while the list is moving or scrollToTabList is running, so tab selections in that time
     * do not scroll.
     */
    private boolean canClick;
    /**
     * 是否能够跳转（收到外部事件跳转时或外部跳转时）
     */
    private boolean canTabOuterScrollToTop;

    /**
     * Scrolls the list so the given group's first row sits under the sticky bar, using the start
     * index its observer recorded; an unknown or empty type does nothing. canClick is cleared for
     * the duration, so tab selections caused by the jump do not start another one.
     */
    private void scrollToTabList(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        canClick = false;
        int scrollPos = -1;
        switch (type) {
            case "urgent":
                scrollPos = 3;
                break;
            case "latest":
                scrollPos = 1;
                break;
            case "nearby":
                scrollPos = 2;
                break;
            case "interested":
                scrollPos = 0;
                break;
        }
        switch (scrollPos) {
            case 3:
                ((LinearLayoutManager) binding.rl.getLayoutManager()).scrollToPositionWithOffset(mImmediatePos,
                        getOffset(mImmediatePos));
                break;
            case 2:
                ((LinearLayoutManager) binding.rl.getLayoutManager()).scrollToPositionWithOffset(mNearByPos,
                        getOffset(mNearByPos));
                break;
            case 1:
                ((LinearLayoutManager) binding.rl.getLayoutManager()).scrollToPositionWithOffset(mLatestPos,
                        getOffset(mLatestPos));
                break;
            case 0:
                ((LinearLayoutManager) binding.rl.getLayoutManager()).scrollToPositionWithOffset(mInterestPos,
                        getOffset(mInterestPos));
                break;
        }
        canClick = true;
    }

    /**
     * Armed by loadNearByJob(true) once locating starts and by the return from location settings.
     * The next normal fix then rebuilds the whole page instead of only the nearby group, and the
     * LatLngBean observer disarms it.
     */
    private boolean refresh;

    /**
     * 申请
     *
     * @param reRequest 重新请求刷新数据
     */
    public void loadNearByJob(boolean reRequest) {
        // The host must be a MainActivity. With reRequest false, as in the load chain, it never
        // prompts: it starts locating when either location permission is granted and otherwise
        // posts an empty fix. With reRequest true it also checks the location switch, asks for
        // permissions with explanation and settings dialogs, or offers the location settings
        // screen, and it arms refresh whenever locating starts.
        MainActivity activity = (MainActivity) getActivity();
        if (reRequest) {
            if (activity.isLocEnable()) {
                if (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    activity.startLoc(0);
                    refresh = true;
                } else {
                    PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION).explainReasonBeforeRequest().onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                        //拒绝权限请求的弹窗提醒用户
                        scope.showRequestReasonDialog(deniedList, "附近职位需要位置信息，请允许获取位置信息", "确定", "取消");
                    }).onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                        //去设置界面允许权限的弹窗提示框
                        scope.showForwardToSettingsDialog(deniedList, "需要前往设置打开定位权限", "确定", "取消");
                    }).request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            activity.startLoc(0);
                            refresh = true;
                        }
                    });
                }
            } else {

                DialogUtils.INSTANCE.showMessage(getContext(), "提示", "定位已关闭，附近职位需要使用位置信息，请打开定位",
                        "去打开", "取消", () -> {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_LOC_SETTING);
                        }, () -> {
                            //没有定位权限以及关闭了定位，返回空数据
                            LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0));
                        });
            }
        } else {
            if (PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    || PermissionX.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                activity.startLoc(0);
            } else {
                //没有定位权限以及关闭了定位，返回空数据
                LiveEventBus.get(LatLngBean.class).post(new LatLngBean("", "", 0));
            }
        }
    }

    /**
     * Supplies the interested group. Logged-in users go through their followed subareas; guests
     * use the locally stored subarea ids, and with none an empty JobBean is posted so the group
     * closes empty and loadJobData continues.
     */
    public void loadInterestJob() {
        if (isLogin()) {
            mViewModel.getCustomSubarea();
        } else {
            String subareasStr = SystemConst.getLocalSubareaIdsStr();
            if (TextUtils.isEmpty(subareasStr)) {
                mViewModel.getInterestJobLiveData().postValue(Resource.success(new JobBean()));
            } else {
                mViewModel.getInterestJob(1, interestedCount > 0 ? interestedCount : 10, subareasStr, "");
            }
        }
    }

    public void setFooter() {
        mJobAdapter.removeAllFooterView();
        HomeFooterBinding footerBinding = HomeFooterBinding.inflate(getLayoutInflater());

        String copyright = "";
        if (!TextUtils.isEmpty(mConfigBean.getCopyright()) && !TextUtils.isEmpty(mConfigBean.getIcp())) {
            copyright = "版权所有：" + mConfigBean.getCopyright() + "   " + mConfigBean.getIcp();
        }

        String security = mConfigBean.getSite_config_public_security_record();
        if (!TextUtils.isEmpty(security)) {
            security = "公网安备 " + security;
        }
        String business = mConfigBean.getTelecom_business_license();
        if (!TextUtils.isEmpty(business)) {
            business = "增值电信经营许可证: " + business;
        }
        String human = mConfigBean.getHuman_resource_license();
        if (!TextUtils.isEmpty(human)) {
            human = "人力资源服务许可证: " + human;
        }

        if (!TextUtils.isEmpty(copyright)) {
            footerBinding.tvCopyright.setText(copyright);
            footerBinding.tvCopyright.setVisibility(View.VISIBLE);
        } else {
            footerBinding.tvCopyright.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(security)) {
            footerBinding.tvSecurityRecord.setText(security);
            footerBinding.tvSecurityRecord.setVisibility(View.VISIBLE);
            footerBinding.ivSecurityRecord.setVisibility(View.VISIBLE);
        } else {
            footerBinding.tvSecurityRecord.setVisibility(View.GONE);
            footerBinding.ivSecurityRecord.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(business)) {
            footerBinding.tvBusinessLicense.setText(business);
            footerBinding.tvBusinessLicense.setVisibility(View.VISIBLE);
        } else {
            footerBinding.tvBusinessLicense.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(human)) {
            footerBinding.tvResourceLicense.setText(human);
            footerBinding.tvResourceLicense.setVisibility(View.VISIBLE);
        } else {
            footerBinding.tvResourceLicense.setVisibility(View.GONE);
        }

        mJobAdapter.addFooterView(footerBinding.getRoot());
    }

    /**
     * Guests choose between logging in first with REQUEST_LOGIN_POSITION, whose OK result opens
     * the chooser, and opening the chooser directly. Logged-in users go straight to it, and its OK
     * result, REQUEST_SUBAREA, rebuilds the page.
     */
    public void chooseSubarea() {
        if (!isLogin()) {
            ConfirmPopupView confirmPopupView =
                    (ConfirmPopupView) new XPopup.Builder(getContext()).dismissOnTouchOutside(false).borderRadius(DensityUtil.dp2px(getContext(), 8)).asConfirm("提示", "自定义分类需要登录您的账号", "离线编辑", "登录后编辑", () -> {
                        LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_POSITION);
                    }, () -> {
                        skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
                    }, false);
            setConfirmPopupView(confirmPopupView);
            confirmPopupView.show();
        } else {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
    }

    /**
     * Setting target subareas and categories needs a logged-in personal account. The chooser
     * starts from the values in mResumeBean, so the resume must have loaded, and its result
     * returns to onActivityResult as REQUEST_JOB_INTENT.
     */
    private void setTargetJob() {
        if (!isLogin() || !isPersonAccount()) {
            DialogUtils.INSTANCE.showMessage(getContext(), "提示", "设置分类需要使用个人用户", "去登录", "取消", () -> {
                LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN_JOB_INTENT);
            });
        } else {
            MultiChooseActivity.skipTo(getActivity(), 1, mResumeBean.getInfo_subarea(),
                    mResumeBean.getInfo_category(), REQUEST_JOB_INTENT);
        }
    }

    /**
     * Personal accounts fetch the resume again on each resume, except the one right after a
     * changed intent already asked for it. For all others the intent tip stays hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            if (isPersonAccount()) {
                if (!isUpdateTabJob) {
                    mViewModel.getResume();
                }
                isUpdateTabJob = false;
            } else {
                binding.bottomTips.csl.setVisibility(View.GONE);
            }
        } else {
            binding.bottomTips.csl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Starts a load: it shows the loading view, resets the outer-tab flag so the next label
        // selection only arms it, and requests the config, the first step of the chain.
        showLoading();
        canTabOuterScrollToTop = false;
        mViewModel.getConfig();
    }

    @Override
    public void onRefresh() {
        // Clearing the flag blocks pull-to-refresh and lets the intent tip show until
        // setCustomPage ends the chain. The new adapter drops the old rows before the chain starts
        // again.
        isSwipeRefresh = false;
        setListLayout();
        loadData();
    }

    @Override
    public void onDestroy() {
        // The ad dialog is dismissed and its countdown stopped while the fragment is being
        // destroyed, so neither its window nor its timer outlives the host.
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if (mAdTimer != null) {
            mAdTimer.cancel();
        }
        super.onDestroy();
    }
}
