/*
 * Turns each public load or save call into one asynchronous HTTP request to the app's API and
 * later puts its outcome on the LiveData kept for that request. A call flows through url or paged
 * to build the address, get or post to build the request, send to enqueue it on the shared client,
 * parse to read the code/msg/data envelope into a Resource, and deliver to hand that Resource to
 * the main thread. Observers read the results through the getters at the end, and each answer
 * replaces whatever that LiveData held before. Login and account switch both answer on the account
 * LiveData, and saveAccount stores such an answer and then notifies the switch LiveData.
 */
package com.zendetor.job.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.CompaniesVipBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.PageConfigData;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.WechatUserInfoBean;
import com.zendetor.job.bean.request.ResumeRequest;
import com.zendetor.job.utils.http.HttpUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.net.interceptor.HeaderInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's API: each request answers on its own LiveData. Answers come as
 * {"code": 0, "msg": "", "data": ...}; any other code is an error with its message.
 */
public class MainViewModel extends ViewModel {
    /**
     * Content type of every POST body; post serializes the body object to JSON with gson and sends
     * it under this type.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client serves all of this ViewModel's requests. It is a new builder from the shared
     * HttpUtils client, so that client's settings carry over, with HeaderInterceptor added for
     * every request.
     */
    private final OkHttpClient client = HttpUtils.client().newBuilder().addInterceptor(HeaderInterceptor.INSTANCE).build();
    /**
     * Shared by post, which writes request bodies, and by parse, which reads the data field.
     */
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper so that deliver can call setValue from OkHttp's callback threads,
     * since LiveData allows setValue only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each LiveData below keeps only the latest Resource of its request. Nearby jobs answer on
     * jobLiveData, and login and switchAccount share accountLiveData.
     */
    private final MutableLiveData<Resource<ConfigBean>> configLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<DictBean>> dictBeanLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<PageConfigData>> homePageConfigDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<BannerBean>> bannerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<HomeData.Stats>> statisticsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<HomeData.Notice>> announcementLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<HomeData.Icon>>> iconLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<HomeSubareaBean>>> homeSubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<SpecialBean>> specialLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<CompaniesVipBean>> companiesVipLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ImmediateJobBean>> immediateJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<JobBean>> latestJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<JobBean>> jobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<Integer>>> customSubareaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<JobBean>> interestJobLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ResumeBean>> resumeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> changeResumeLiveData = new MutableLiveData<>();
    /**
     * No request fills this one: only saveAccount sets it, with the saved user type as text.
     */
    private final MutableLiveData<Resource<String>> switchLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<Subarea>>> subareasLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> saveSubareaLiveData = new MutableLiveData<>();
    /**
     * Shared by login and switchAccount, so an observer cannot tell from the value alone which of
     * the two answered.
     */
    private final MutableLiveData<Resource<LoginBean>> accountLiveData = new MutableLiveData<>();

    /** A subarea with its categories, as the choosers list them. */
    public static class Subarea {
        /**
         * Gson fills these fields by name from the subareas answer.
         */
        public int id;
        public String name;
        /**
         * Has the same shape one level down; Gson leaves it null when the answer has no such key.
         */
        public List<Subarea> categories;
    }

    /** The account a login gives. */
    public static class LoginBean {
        /**
         * Field names must match the answer's JSON keys as written, because Gson maps them by
         * name; saveAccount copies all three into SystemConst.
         */
        public String token;
        public String user_id;
        public int user_type;
    }

    /**
     * Appends path to HttpUtils.API_URL and returns a builder so callers can add query parameters.
     * HttpUrl.get throws IllegalArgumentException if the joined text is not a valid http or https
     * URL.
     */
    private HttpUrl.Builder url(String path) {
        return HttpUrl.get(HttpUtils.API_URL + path).newBuilder();
    }

    /**
     * Builds the URL only now, after the caller has added its parameters, and sends a plain GET.
     */
    private <T> void get(HttpUrl.Builder url, Type type, MutableLiveData<Resource<T>> liveData) {
        send(new Request.Builder().url(url.build()).build(), type, liveData);
    }

    /**
     * The body is written by Gson: a bean by its fields, a JsonObject as its own JSON, so an empty
     * one is sent as {}.
     */
    private <T> void post(String path, Object body, Type type, MutableLiveData<Resource<T>> liveData) {
        send(new Request.Builder().url(url(path).build()).post(RequestBody.create(gson.toJson(body), JSON)).build(),
                type, liveData);
    }

    /**
     * Enqueues the call, so the method returns at once and the outcome reaches liveData later, by
     * way of deliver, from OkHttp's callback thread.
     */
    private <T> void send(Request request, Type type, MutableLiveData<Resource<T>> liveData) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every network failure, timeout or cancellation maps to this one fixed message,
                // and the exception itself is dropped.
                deliver(liveData, Resource.error("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Resource<T> resource;
                // try-with-resources closes the response and releases its connection, even when
                // reading or parsing throws.
                try (response) {
                    // The HTTP status is not checked: any body, including one from an error
                    // status, goes through parse.
                    resource = parse(response.body().string(), type);
                } catch (RuntimeException e) {
                    // Any runtime failure while reading becomes this fixed message: a null body,
                    // text that is not a JSON object, a missing code, or data that does not fit
                    // type.
                    resource = Resource.error("数据解析失败");
                }
                deliver(liveData, resource);
            }
        });
    }

    /**
     * Sets the answer on the main thread. Unlike postValue, two answers that arrive close together
     * on one LiveData (such as two banner groups) are both delivered.
     */
    private <T> void deliver(MutableLiveData<Resource<T>> liveData, Resource<T> resource) {
        mainHandler.post(() -> liveData.setValue(resource));
    }

    /**
     * Reads the envelope and checks code before anything else. {"code":0,"msg":"","data":{...}}
     * with ConfigBean.class gives success holding a ConfigBean, while {"code":401,"msg":"expired"}
     * gives error("expired") and data is never read.
     */
    private <T> Resource<T> parse(String body, Type type) {
        JsonObject object = JsonParser.parseString(body).getAsJsonObject();
        if (object.get("code").getAsInt() != 0) {
            return Resource.error(object.get("msg").getAsString());
        }
        // A missing or JSON-null data gives success with a null value, because Gson returns null
        // for such an element.
        JsonElement data = object.get("data");
        return Resource.success(gson.fromJson(data, type));
    }

    public void getConfig() {
        get(url("/api/config"), ConfigBean.class, configLiveData);
    }

    public void getDictBean() {
        get(url("/api/dict"), DictBean.class, dictBeanLiveData);
    }

    public void getHomePageData() {
        get(url("/api/page-config"), PageConfigData.class, homePageConfigDataLiveData);
    }

    /** Ads of one group; every group answers on the same LiveData. */
    public void getBanner(String group) {
        get(url("/api/banners").addQueryParameter("group", group), BannerBean.class, bannerLiveData);
    }

    public void getStatistics() {
        get(url("/api/statistics"), HomeData.Stats.class, statisticsLiveData);
    }

    public void getAnnouncement(int page, int size) {
        get(paged("/api/announcements", page, size), HomeData.Notice.class, announcementLiveData);
    }

    /**
     * The anonymous TypeToken subclass keeps the List element type at run time, so Gson builds
     * HomeData.Icon objects rather than generic maps.
     */
    public void getIcon() {
        get(url("/api/icons"), new TypeToken<List<HomeData.Icon>>() { }.getType(), iconLiveData);
    }

    /** The subareas of the home page: the user's own, else those saved on this device, else the site's. */
    public void getHomeSubarea(String userId, String subareaIds) {
        get(url("/api/home-subareas").addQueryParameter("user_id", userId).addQueryParameter("subarea_ids", subareaIds),
                new TypeToken<List<HomeSubareaBean>>() { }.getType(), homeSubareaLiveData);
    }

    /**
     * type is added after page and size, so the call (1, 10, 2) ends the URL with
     * ?page=1&size=10&type=2.
     */
    public void getSpecial(int page, int size, int type) {
        get(paged("/api/specials", page, size).addQueryParameter("type", String.valueOf(type)), SpecialBean.class,
                specialLiveData);
    }

    public void getCompaniesVipList(int page, int size) {
        get(paged("/api/companies/vip", page, size), CompaniesVipBean.class, companiesVipLiveData);
    }

    public void getImmediateJob(int page, int size) {
        get(paged("/api/jobs/immediate", page, size), ImmediateJobBean.class, immediateJobLiveData);
    }

    public void getLatestJob(int page, int size) {
        get(paged("/api/jobs/latest", page, size), JobBean.class, latestJobLiveData);
    }

    /** Jobs nearest to the location first, optionally of one subarea. */
    public void getNearByJob(int page, int size, String lat, String lng, String subareaId) {
        // Latitude and longitude go into the query as the given strings, unchanged.
        HttpUrl.Builder url = paged("/api/jobs/nearby", page, size).addQueryParameter("lat", lat)
                .addQueryParameter("lng", lng);
        // A null subareaId leaves that parameter out of the query altogether.
        if (subareaId != null) {
            url.addQueryParameter("subarea_id", subareaId);
        }
        get(url, JobBean.class, jobLiveData);
    }

    /** The logged-in user's followed subarea ids. */
    public void getCustomSubarea() {
        get(url("/api/custom-subareas"), new TypeToken<List<Integer>>() { }.getType(), customSubareaLiveData);
    }

    /** Jobs of the given subareas, or of the user's followed subareas when a user id is given. */
    public void getInterestJob(int page, int size, String subareaIds, String userId) {
        get(paged("/api/jobs/interest", page, size).addQueryParameter("subarea_ids", subareaIds)
                .addQueryParameter("user_id", userId), JobBean.class, interestJobLiveData);
    }

    public void getResume() {
        get(url("/api/resume"), ResumeBean.class, resumeLiveData);
    }

    public void changeResume(ResumeRequest request) {
        // The answer's data is read as a String, so object or array data fails in parse and
        // arrives as the parse-failure error.
        post("/api/resume/intent", request, String.class, changeResumeLiveData);
    }

    /** Switches the account between person and company; the saved type follows the answer. */
    public void switchAccount() {
        // Sends an empty JSON object. The answer is a LoginBean on accountLiveData; switchLiveData
        // changes only when saveAccount is called.
        post("/api/user/switch", new JsonObject(), LoginBean.class, accountLiveData);
    }

    /** Every subarea of the site with its categories. */
    public void getSubareas() {
        get(url("/api/subareas"), new TypeToken<List<Subarea>>() { }.getType(), subareasLiveData);
    }

    /** Saves the logged-in user's followed subareas. */
    public void saveCustomSubarea(String subareaIds) {
        // The ids go as one string property, exactly as given: "3,7" is sent as
        // {"subarea_ids":"3,7"}, with no splitting or checking here.
        JsonObject body = new JsonObject();
        body.addProperty("subarea_ids", subareaIds);
        post("/api/custom-subareas", body, String.class, saveSubareaLiveData);
    }

    /** Logs in with the WeChat user; the account is saved when the answer comes. */
    public void login(WechatUserInfoBean user) {
        // The WeChat bean is written as the JSON body under its Gson field names.
        post("/api/login/wechat", user, LoginBean.class, accountLiveData);
    }

    /**
     * Adds page and size after the path: ("/api/jobs/latest", 1, 20) ends with
     * /api/jobs/latest?page=1&size=20. Values are not range-checked, so zero or negative numbers
     * are sent as given.
     */
    private HttpUrl.Builder paged(String path, int page, int size) {
        return url(path).addQueryParameter("page", String.valueOf(page)).addQueryParameter("size", String.valueOf(size));
    }

    /** Saves the account of a login or switch answer, then tells the switch's observers. */
    public void saveAccount(LoginBean account) {
        // Must run on the main thread, as from an accountLiveData observer, because it ends with
        // setValue. A null account throws NullPointerException before anything is stored.
        SystemConst.setToken(account.token);
        SystemConst.setUserId(account.user_id);
        SystemConst.setUserType(account.user_type);
        // Comes after the three SystemConst writes, so a switchLiveData observer already finds the
        // new token, id and type stored.
        switchLiveData.setValue(Resource.success(String.valueOf(account.user_type)));
    }

    /**
     * Each getter returns the mutable LiveData itself, so callers can also set values on it
     * directly.
     */
    public MutableLiveData<Resource<ConfigBean>> getConfigLiveData() {
        return configLiveData;
    }

    public MutableLiveData<Resource<DictBean>> getDictBeanLiveData() {
        return dictBeanLiveData;
    }

    public MutableLiveData<Resource<PageConfigData>> getHomePageConfigDataLiveData() {
        return homePageConfigDataLiveData;
    }

    public MutableLiveData<Resource<BannerBean>> getBannerLiveData() {
        return bannerLiveData;
    }

    public MutableLiveData<Resource<HomeData.Stats>> getStatisticsLiveData() {
        return statisticsLiveData;
    }

    public MutableLiveData<Resource<HomeData.Notice>> getAnnouncementLiveData() {
        return announcementLiveData;
    }

    public MutableLiveData<Resource<List<HomeData.Icon>>> getIconLiveData() {
        return iconLiveData;
    }

    public MutableLiveData<Resource<List<HomeSubareaBean>>> getHomeSubareaLiveData() {
        return homeSubareaLiveData;
    }

    public MutableLiveData<Resource<SpecialBean>> getSpecialLiveData() {
        return specialLiveData;
    }

    public MutableLiveData<Resource<CompaniesVipBean>> getCompaniesVipLiveData() {
        return companiesVipLiveData;
    }

    public MutableLiveData<Resource<ImmediateJobBean>> getImmediateJobLiveData() {
        return immediateJobLiveData;
    }

    public MutableLiveData<Resource<JobBean>> getLatestJobLiveData() {
        return latestJobLiveData;
    }

    public MutableLiveData<Resource<JobBean>> getJobLiveData() {
        return jobLiveData;
    }

    public MutableLiveData<Resource<List<Integer>>> getCustomSubareaLiveData() {
        return customSubareaLiveData;
    }

    public MutableLiveData<Resource<JobBean>> getInterestJobLiveData() {
        return interestJobLiveData;
    }

    public MutableLiveData<Resource<ResumeBean>> getResumeLiveData() {
        return resumeLiveData;
    }

    public MutableLiveData<Resource<String>> getChangeResumeLiveData() {
        return changeResumeLiveData;
    }

    public MutableLiveData<Resource<String>> getSwitchLiveData() {
        return switchLiveData;
    }

    public MutableLiveData<Resource<List<Subarea>>> getSubareasLiveData() {
        return subareasLiveData;
    }

    public MutableLiveData<Resource<String>> getSaveSubareaLiveData() {
        return saveSubareaLiveData;
    }

    public MutableLiveData<Resource<LoginBean>> getAccountLiveData() {
        return accountLiveData;
    }
}
