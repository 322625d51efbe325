/*
 * Displays mobile data use per app in a single-column RecyclerView, with totals for today and for
 * the chosen period, once usage-access permission has been granted. onActivityCreated sets up the
 * views through init, which either shows a permission prompt leading to the system usage-access
 * settings or starts a load for today. Each load, whether from init, the radio group or a returned
 * permission, goes through init_app onto the shared single-thread loader. There,
 * getDayAndMonthInfo refills trafficApplist and queries each app, set_list turns the results into
 * adapter rows, and the rows are posted back to the main thread. The isFirst flag, cleared before
 * a new load is wanted and set when one finishes, gates init_app, while the search view filters
 * rows already built.
 */
package com.selvobex.flowexpact.Page;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.MyTexttview01;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.selvobex.flowexpact.FlowExpactApplication;
import com.selvobex.flowexpact.Handle.HandleData;
import com.selvobex.flowexpact.Handle.HandleFunction01;
import com.selvobex.flowexpact.Page.Traffic.AnnualReport;
import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Traffic.NetworkStatsHelper;
import com.selvobex.flowexpact.Traffic.bean.TrafficBean;
import com.selvobex.flowexpact.Traffic.bean.TrafficInfo;
import com.selvobex.flowexpact.Traffic.utils.TrafficFormat;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class TrafficManage extends Fragment implements TitleBarView.onItemClickListener {
    private RecyclerView mTrafficManageCutsom;
    private Chu_Recyle_Adapter01 mAdapter;
    /**
     * Matched in onActivityResult to recognise the return from the usage-access settings screen
     * opened by requestReadNetworkStats.
     */
    private int requestCode = 100;
    private YYTitleSearchView mFunctionSearchView;
    private RadioButton mRa1;
    private RadioButton mRa2;
    private RadioButton mRa3;
    private RadioGroup mTrafficManageGroup;
    /**
     * Gate for init_app: true once a load has published its rows, so any further init_app call
     * does nothing until init or the radio listener clears it. Only the main thread writes it.
     */
    private boolean isFirst;
    private MyTexttview01 mTrafficManagePermission;
    /**
     * Used only on the loader thread once built; setPackageUid changes its state before each
     * per-app query, so two loads must not use it at the same time.
     */
    private NetworkStatsHelper helper;
    // The main thread maps this list while a load refills it, so each reader walks a snapshot.
    private List<TrafficInfo> trafficApplist = new CopyOnWriteArrayList<>();
    // Loads share trafficApplist: they run one at a time, in the order asked, so the last period
    // chosen is the one shown.
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    // Kept for loads that finish after the fragment has left its activity.
    private FragmentActivity activity;
    /**
     * Rows handed to the adapter. set_list replaces this reference with a fresh list, so the
     * search and long-click handlers read the rows of the latest list built.
     */
    private List<Chu_Recyle01> list = new ArrayList<>();
    private TitleBarView mTrafficManageTitlebar;

    private NetworkStatsManager networkStatsManager;
    private MyTexttview01 mTrafficOk;
    private MyTexttview01 mTrafficManageToday;
    private MyTexttview01 mTrafficManageMonth;
    private MyTexttview01 mTrafficManageWarning;

    public TrafficManage() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_traffic_manage, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // NetworkStatsManager exists from API 23; on older releases the field stays null and the
        // helper is built with null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        helper = new NetworkStatsHelper(networkStatsManager);
        init();
    }

    private void init() {
        isFirst = false;
        // Views are looked up through the activity, which relies on the inflated layout already
        // being part of the activity's view hierarchy at this point.
        mTrafficManageTitlebar = getActivity().findViewById(R.id.traffic_manage_titlebar);
        mTrafficManagePermission = getActivity().findViewById(R.id.traffic_manage_permission);
        mTrafficOk = getActivity().findViewById(R.id.traffic_ok);
        mTrafficManageToday = getActivity().findViewById(R.id.traffic_manage_today);
        mTrafficManageMonth = getActivity().findViewById(R.id.traffic_manage_month);
        mTrafficManageWarning = getActivity().findViewById(R.id.traffic_manage_warning);
        mTrafficManageCutsom = getActivity().findViewById(R.id.traffic_manage_cutsom);
        mFunctionSearchView = getActivity().findViewById(R.id.function_search_view);
        mRa1 = getActivity().findViewById(R.id.ra1);
        mRa2 = getActivity().findViewById(R.id.ra2);
        mRa3 = getActivity().findViewById(R.id.ra3);
        mTrafficManageGroup = getActivity().findViewById(R.id.traffic_manage_group);


        /**
         * 需要请求应用权限
         */
        if (!HandleData.hasPermissionToReadNetworkStats(getActivity())) {
            // Without usage access only the prompt is shown and no load starts; tapping the prompt
            // leads to openPermission.
            mTrafficManagePermission.setVisibility(View.VISIBLE);
            mTrafficManagePermission.setNewclick(new MyTexttview01.OnclickColorTextListner() {
                @Override
                public void newTextClick(String str) {
                    openPermission();
                }

                @Override
                public void newTextClick02(String str) {

                }
            });
        } else {
            // ra1 is checked before the group listener is attached, so no listener call happens
            // and the first load is started directly. Its main-thread updates are posted from the
            // loader thread and run after init returns, by which point mAdapter exists.
            mRa1.setChecked(true);
            init_app(0);
        }

        // One span, so rows stack in a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mTrafficManageCutsom.setLayoutManager(manager);
        DefaultItemDecoration decoration = new DefaultItemDecoration(
                getResources().getColor(R.color.divider),
                HandleData.dp(6),
                HandleData.dp(6), 99);
        mTrafficManageCutsom.addItemDecoration(decoration);
        mAdapter = new Chu_Recyle_Adapter01(getActivity(), list, true, R.drawable.bianhua01);
        // Converts whatever trafficApplist holds now; each finished load later passes a new list
        // to the adapter.
        set_list();
        mTrafficManageCutsom.setAdapter(mAdapter);
        mAdapter.set_linsize(55);
        mAdapter.setIsRecyclable(true);
        mAdapter.textcolor(0, Color.WHITE);


        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int index) {

            }

            @Override
            public void longclick() {
                // A long press hands the current full row list back to the adapter with both flags
                // off.
                mAdapter.setData(list, false, false);
            }

            @Override
            public void checkclick(boolean ck, int pos) {

            }
        });


        mTrafficManageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared so that the init_app call below starts a load for the newly chosen
                // period.
                isFirst = false;
                switch (checkedId) {
                    case R.id.ra1:
                        /**
                         * 今日
                         */
                        init_app(0);
                        break;
                    case R.id.ra2:
                        /**
                         * 本月
                         */
                        init_app(1);
                        break;
                    case R.id.ra3:
                        /**
                         * 累计流量统计
                         */
                        init_app(2);
                        break;
                }
            }
        });


        mTrafficManageTitlebar.setOnItemClickListener(this);
        init_search();
    }

    private void init_search() {
        mFunctionSearchView.setOnSearchViewListener(new YYTitleSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {
                // Opening or closing the search view restores the unfiltered rows.
                mAdapter.setData(list, "");
            }

            @Override
            public void onSearchViewClosed() {
                mAdapter.setData(list, "");
            }

            @Override
            public void onSearchViewShownAnimation() {
            }

            @Override
            public void onSearchViewClosedAnimation() {
            }
        });
        mFunctionSearchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // String.contains is case-sensitive, and an empty query keeps every row because
                // every string contains the empty string. Filtering runs over list, so it sees the
                // rows of the last list built.
                List<Chu_Recyle01> datas = new ArrayList<>();
                for (Chu_Recyle01 data : list) {
                    if (data.getT1().contains(newText) || data.equals(newText)) {
                        datas.add(data);

                    }
                }

                mAdapter.setData(datas, newText);
                return false;
            }

            @Override
            public boolean onQueryTextCleared() {
                mAdapter.setData(list, "");
                return false;
            }
        });
    }

    private void set_list() {
        // Maps each TrafficInfo to a row of icon, app name and formatted mobile total, in
        // trafficApplist's current order. After getDayAndMonthInfo returns, that order is the
        // sorted one.
        list = trafficApplist.stream()
                .map(trafficInfo -> new Chu_Recyle01(trafficInfo.getIcon(),
                        trafficInfo.getAppname(),
                        TrafficFormat.formatByte(trafficInfo.getMobleTotalData()))).collect(Collectors.toList());
    }

    private void openPermission() {

        // The permission is checked again on each tap; if it was granted meanwhile, the dialog is
        // skipped and a load for today is requested instead.
        if (!HandleData.hasPermissionToReadNetworkStats(getActivity())) {
            YYSDK.getInstance().showSure(getContext(), "打开访问使用记录权限", "为了正常获取应用流量使用情况，\n我们需要读取应用使用权限", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    requestReadNetworkStats();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    ToastUtil.warning("权限没打开！不能正常使用");
                }
            });
        } else {
            // setChecked raises the group listener only when ra1 was not already checked.
            // Otherwise the init_app call below loads only if isFirst is still false.
            mRa1.setChecked(true);
            init_app(0);
        }
    }

    /**
     * 请求权限
     */
    private void requestReadNetworkStats() {
        // Opens the system usage-access screen; on Android 10 and later the intent also carries
        // this app's package URI.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the outcome is decided by reading the permission again.
        if (requestCode == this.requestCode) {
            if (!HandleData.hasPermissionToReadNetworkStats(getActivity())) {
                ToastUtil.warning("没有打开对应权限");
            } else {
                // Hides the prompt and starts a load for today, as init does when access is
                // already present.
                mTrafficManagePermission.setVisibility(View.GONE);
                ToastUtil.success("权限打开成功，执行下一步");
                mRa1.setChecked(true);
                init_app(0);
            }
        }
    }


    private void init_app(int type) {
        // Returns when a load has finished since isFirst was last cleared. A load still running
        // leaves isFirst false, so a further call is queued behind it.
        if (isFirst) {
            return;
        }
        // The HUD is dismissed on the main thread, either after the ninth app in
        // getDayAndMonthInfo or when the whole load ends.
        SVProgressHUD.showWithStatus(getActivity(), "加载中");
        // Runs on the static loader, so the helper's per-app uid state is changed by only one load
        // at a time.
        loader.execute(new Runnable() {
            @Override
            public void run() {
                getDayAndMonthInfo(type);
                set_list();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Final update: on Android 7.0 and later getDayAndMonthInfo has already
                        // sorted trafficApplist, so the rows appear highest mobile use first.
                        mAdapter.setData(list, "");
                        isFirst = true;
                        try {
                            /**
                             * 退出加载
                             */
                            SVProgressHUD.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * @param isDayAndMonth 0：今日流量信息 1：本月流量信息，2：累计流量使用
     */
    public void getDayAndMonthInfo(int isDayAndMonth) {
        // Starts from the application's app list on every load; the mobile figures on those
        // TrafficInfo objects are overwritten below.
        trafficApplist.clear();
        trafficApplist.addAll(FlowExpactApplication.getInstance().getInternetTrafficInfos());
        // Totals for the chosen period across all apps. For periods 1 and 2, today's totals are
        // fetched as well for the 今日 label; for period 0 the same bean serves both labels.
        TrafficBean baseTrafficBean = helper.getAllDay_MonthMobileInfo(activity, isDayAndMonth);
        TrafficBean finalTrafficBean = isDayAndMonth != 0 ? helper.getAllDay_MonthMobileInfo(activity, 0) : null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For period 0 both labels show today's received plus sent bytes. Otherwise the 今日
                // label uses today's getTotalData and the 累积 label uses the period's received plus
                // sent bytes.
                if (isDayAndMonth == 0) {
                    mTrafficManageToday.setText("今日： " + TrafficFormat.formatByte(baseTrafficBean.getRxBytes() + baseTrafficBean.getTxBytes()));
                    mTrafficManageMonth.setText("累积： " + TrafficFormat.formatByte(baseTrafficBean.getRxBytes() + baseTrafficBean.getTxBytes()));
                } else {
                    mTrafficManageToday.setText("今日： " + TrafficFormat.formatByte(finalTrafficBean.getTotalData()));
                    mTrafficManageMonth.setText("累积： " + TrafficFormat.formatByte(baseTrafficBean.getRxBytes() + baseTrafficBean.getTxBytes()));
                }
            }
        });

        int count = 0;
        for (TrafficInfo it : trafficApplist) {
            count++;
            // Points the helper at this app's uid before the summary query for the same period.
            helper.setPackageUid(it.getUid());
            TrafficBean trafficBean = helper.getSummaryTrafficMobile(activity, isDayAndMonth);
            it.setTraffic(TrafficFormat.formatByte(trafficBean.getTotalData()));
            it.setMobleTotalData(trafficBean.getTotalData());
            it.setMobleRxBytes(trafficBean.getRxBytes());
            it.setMobleTxBytes(trafficBean.getTxBytes());
            // After the ninth app, the rows built so far are published and the HUD is dismissed,
            // so results appear before the remaining apps are queried. For example, with 20 apps,
            // rows show after app 9 and again after app 20. With fewer than nine apps this step
            // never runs, and only init_app's final update appears.
            if (count == 9) {
                set_list();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(list, "");
                        isFirst = true;
                        try {
                            /**
                             * 退出加载
                             */
                            SVProgressHUD.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 排序
             */

            trafficApplist.sort(Comparator.comparing(TrafficInfo::getMobleTotalData));
            // Sorting ascending by mobile total and then reversing puts the highest use first; for
            // example, totals 5, 40 and 12 become 40, 12 and 5. Below Android 7.0 the list keeps
            // the application's order.
            Collections.reverse(trafficApplist);
        }
    }


    @Override
    public void onBackClick(View view) {
        // The title bar's back item opens AnnualReport through HandleFunction01.Jump_Common.
        HandleFunction01.Jump_Common(getActivity(), AnnualReport.class);
    }

    @Override
    public void onMenuClick(View view) {
        // The menu item reveals the search view, whose listeners were set in init_search.
        mFunctionSearchView.showSearch();
    }

    @Override
    public void onTitleClick(View view) {

    }
}
