/*
 * Shows a table of mobile traffic: a first row from helper.getAllDay_MonthMobileInfo(this, 0),
 * labelled with today's date, followed by 25 one-day windows going back from today's midnight.
 * Reading the stats needs usage-access permission. Without it, a prompt text leads to a
 * confirmation dialog, then to the usage access settings, and onActivityResult checks the grant
 * again before loading. Loading fills the parallel lists times and trafficBeanList on a background
 * thread. data then turns them into rows and hands the table build to the UI thread, which also
 * dismisses the progress HUD.
 */
package com.selvobex.flowexpact.Page.Traffic;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.chu.mylibrary.CustomView.MyTexttview01;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.selvobex.flowexpact.FlowExpactApplication;
import com.selvobex.flowexpact.Handle.HandleData;
import com.selvobex.flowexpact.R;
import com.selvobex.flowexpact.Traffic.NetworkStatsHelper;
import com.selvobex.flowexpact.Traffic.bean.TrafficBean;
import com.selvobex.flowexpact.Traffic.utils.DateUtil;
import com.selvobex.flowexpact.Traffic.utils.TrafficFormat;
import com.selvobex.flowexpact.Utils.BaseActivity;
import com.rmondjone.locktableview.DisplayUtil;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnnualReport extends BaseActivity implements TitleBarView.onItemClickListener {
    private TitleBarView mAnnualTitlebar;
    private LinearLayout mAnnualCustom;
    private NetworkStatsHelper helper;
    private NetworkStatsManager networkStatsManager;
    /**
     * Kept in step with times: entry i here is the traffic for the row labelled times.get(i).
     */
    private List<TrafficBean> trafficBeanList = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    /**
     * Bounds of the current one-day window in computeDays, reassigned on each pass; start is the
     * later instant and end the earlier one.
     */
    private Date start;
    private Date end;
    private MyTexttview01 mAnnualPermission;
    /**
     * Passed to startActivityForResult and compared in onActivityResult to recognise the return
     * from the usage access settings.
     */
    private int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_annual_report);
        // NetworkStatsManager is only fetched on API 23 and above; on older versions the helper is
        // built with null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager) this.getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        helper = new NetworkStatsHelper(networkStatsManager);
        init();
    }

    public void init() {
        mAnnualTitlebar = findViewById(R.id.annual_titlebar);
        mAnnualCustom = findViewById(R.id.annual_custom);
        mAnnualPermission = findViewById(R.id.annual_permission);
        // With the permission already granted, loading starts at once; otherwise the prompt text
        // is shown and a tap on it opens the permission flow.
        if (HandleData.hasPermissionToReadNetworkStats(this)) {
            init_data();
        } else {
            mAnnualPermission.setVisibility(View.VISIBLE);
            mAnnualPermission.setNewclick(new MyTexttview01.OnclickColorTextListner() {
                @Override
                public void newTextClick(String s) {
                    openPermission();
                }

                @Override
                public void newTextClick02(String s) {

                }
            });
        }
        mAnnualTitlebar.setOnItemClickListener(this);
    }

    /**
     * Shows the progress HUD on the UI thread, then queries on a background thread. computeDays must
     * fill the lists before data reads them, and initDisplayOpinion sets DisplayUtil's screen
     * fields before the table is built.
     */
    private void init_data() {
        SVProgressHUD.showWithStatus(AnnualReport.this, "加载中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                computeDays();
                initDisplayOpinion();
                data();
            }
        });
    }
    /**
     * The permission is checked again at tap time. If it is granted by then, the prompt is hidden
     * and loading starts without the dialog.
     */
    private void openPermission() {
        if (!HandleData.hasPermissionToReadNetworkStats(this)) {
            // The dialog is built with the application context. Confirm leads to the settings
            // screen; cancel only shows a warning toast.
            YYSDK.getInstance().showSure(FlowExpactApplication.getContext(), "打开访问使用记录权限", "为了正常获取应用流量使用情况，\n我们需要读取应用使用权限", "取消", "确定", true, true, new OnConfirmListener() {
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
            mAnnualPermission.setVisibility(View.GONE);
            init_data();
        }
    }

    private void requestReadNetworkStats() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // From Android Q the intent carries a package: URI naming this app; on older versions the
        // general usage access screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screen's result code says nothing about the grant, so the permission is
        // checked again.
        if (requestCode == this.requestCode) {
            if (!HandleData.hasPermissionToReadNetworkStats(this)) {
                ToastUtil.warning("没有打开对应权限");
            } else {
                // The prompt is hidden before loading so it does not sit above the table.
                mAnnualPermission.setVisibility(View.GONE);
                ToastUtil.success("权限打开成功，执行下一步");
                init_data();
            }
        }
    }

    /**
     * Builds a header row plus one row per TrafficBean: time label, then total, download and
     * upload bytes formatted by TrafficFormat. It reads times by the same index, so both lists
     * must have the same length. After computeDays that length is 26: 1 first row plus 25 days.
     */
    private void data() {
        ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
        //表头数据
        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("时间");
        mTitles.add("总花费");
        mTitles.add("下载流量");
        mTitles.add("上传流量");
        mTableDatas.add(mTitles);
        for (int i = 0; i < trafficBeanList.size(); i++) {
            ArrayList<String> mContents = new ArrayList<>();
            mContents.add(times.get(i));
            mContents.add(TrafficFormat.formatByte(trafficBeanList.get(i).getTotalData()));
            mContents.add(TrafficFormat.formatByte(trafficBeanList.get(i).getRxBytes()));
            mContents.add(TrafficFormat.formatByte(trafficBeanList.get(i).getTxBytes()));
            mTableDatas.add(mContents);
        }
        /**
         * 该表格非适配器方式，一次性载入所有数据
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LockTableView mLockTableView = new LockTableView(AnnualReport.this, mAnnualCustom, mTableDatas);
                Log.e("表格加载开始", "当前线程：" + Thread.currentThread());
                // The first row (the header) is locked and the first column scrolls. Any empty
                // cell is shown as "0B".
                mLockTableView.setLockFristColumn(false) //是否锁定第一列
                        .setLockFristRow(true) //是否锁定第一行
                        .setMaxColumnWidth(120) //列最大宽度
                        .setMinColumnWidth(80) //列最小宽度
                        .setMinRowHeight(10)//行最小高度
                        .setMaxRowHeight(20)//行最大高度
                        .setTextViewSize(13) //单元格字体大小
                        .setFristRowBackGroudColor(R.color.traffic01)//表头背景色
                        .setTableHeadTextColor(R.color.white) //表头字体颜色
                        .setTableContentTextColor(R.color.black)//单元格字体颜色
                        .setCellPadding(10)//设置单元格内边距(dp)
                        .setNullableString("0B") //空值替换值
                        .setTableViewListener(new LockTableView.OnTableViewListener() {
                            @Override
                            public void onTableViewScrollChange(int x, int y) {
                            }
                        })  //设置滚动监听
                        .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                            @Override
                            public void onLeft(HorizontalScrollView view) {
                                Log.e("滚动边界", "滚动到最左边");
                            }

                            @Override
                            public void onRight(HorizontalScrollView view) {
                                Log.e("滚动边界", "滚动到最右边");
                            }
                        })  //设置横向滚动边界监听
                        .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                            @Override
                            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                            }

                            @Override
                            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                            }
                        }) //设置加载刷新监听
                        .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                            @Override
                            public void onItemClick(View item, int position) {
                                Log.e("点击事件", position + "");
                            }
                        })  //设置点击监听
                        .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                            @Override
                            public void onItemLongClick(View item, int position) {
                                Log.e("长按事件", position + "");
                            }
                        })  //设置长按监听
                        .setOnItemSeletor(com.youyi.yyviewsdklibrary.R.color.maincolor) //设置item的按下颜色
                        .show(); //显示表格,此方法必须调用

                // Pull-to-refresh and load-more are turned off, because all rows are already
                // loaded and the loading listener above does nothing.
                mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//是否可以下拉刷新
                mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);//是否可以上拉刷新
                mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
                // The dismiss is guarded so that an exception from the HUD is only printed and
                // does not end the runnable.
                try {
                    SVProgressHUD.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills times and trafficBeanList with 26 entries. The first is a call with argument 0
     * labelled with today's date; the other 25 are consecutive days, newest first.
     */
    private void computeDays() {
        Date currenttime = new Date();
        // Clears the hours, minutes, seconds and milliseconds in local time, so the first window ends
        // at today's midnight.
        currenttime.setHours(0);
        currenttime.setMinutes(0);
        currenttime.setSeconds(0);
        // Drops the leftover milliseconds by integer division, so a time ending in 5123 ms becomes
        // 5000 ms.
        currenttime.setTime(currenttime.getTime() / 1000 * 1000);
        TrafficBean trafficBean = helper.getAllDay_MonthMobileInfo(this, 0);
        times.add(DateUtil.getDay(new Date().getTime()));
        trafficBeanList.add(trafficBean);
        // Each pass queries the window from end (one day earlier) to start and labels it with
        // end's day. Pass 0 covers yesterday 00:00 to today 00:00 and is labelled yesterday; each
        // later pass moves one day back.
        for (int i = 0; i < 25; i++) {
            start = currenttime;
            end = com.selvobex.flowexpact.Traffic.DateUtil.addDaysToDate(currenttime, -1);
            times.add(DateUtil.getDay(end.getTime()));
            // The helper receives the earlier bound first and the later bound second.
            TrafficBean dayTrafficBean = helper.getAllDay_MonthMobileInfo(this, end.getTime(), start.getTime());
            // The next window's later bound is this window's earlier bound, so consecutive windows
            // touch without overlapping.
            currenttime = end;
            Log.d("测试", "测试在此" + TimeUtils.getCurrentTimeByDate(end) + "jjjj" + TimeUtils.getCurrentTimeByDate(start));
            trafficBeanList.add(dayTrafficBean);
        }
    }

    /**
     * Writes DisplayUtil's static screen fields (density, dpi, and width and height in px and
     * dip), which are shared across the whole process.
     */
    private void initDisplayOpinion() {
        // 获取屏幕密度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels; //px中の屏幕宽
        DisplayUtil.screenhightPx = dm.heightPixels; //px中の屏幕高
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);//dip中の屏幕宽
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);//dip中の屏幕高
    }

    @Override
    public void onBackClick(View v) {
        // Back only closes this screen and returns to the one below it.
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }
}
