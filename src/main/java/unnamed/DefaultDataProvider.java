/*
 * Builds fixed, hard-coded list data for the UI: the home menu, the points-task list, and two
 * week-long strips of date entries around today. Each method creates new beans on every call,
 * fills them through their setters and returns a fresh ArrayList, so callers may change the result
 * freely. The only input is userLevel for the menu; the date methods depend on the current day
 * through DateUtils.getDateOffsetFromToday, so their names change from one day to the next.
 */
package unnamed;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.HomeContent;
import com.welroto.yiqiu.bean.IntegralTaskBean;
import com.welroto.yiqiu.bean.IssueDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认数据提供类
 */

public class DefaultDataProvider {

    /**
     * 构建 顶层 首页菜单
     *
     * @param userLevel 1 - 额外显示设置 2 - 额外显示设置和后台管理
     */
    public static List<HomeContent> buildHomeMenu(int userLevel) {
        // Each menu entry gets an icon resource, a label and a string content id; the content id,
        // not the list position, is what tells entries apart, since the list order is 1001, 1007,
        // 1002, 1003, 1004 before the optional ones.
        List<HomeContent> dataList = new ArrayList<>();
        HomeContent exchangeRecord = new HomeContent();
        exchangeRecord.setResId(R.mipmap.icon_integral_record);
        exchangeRecord.setTextName("购买记录");
        exchangeRecord.setContentId("1001");
        HomeContent accountDetail = new HomeContent();
        accountDetail.setResId(R.mipmap.account);
        accountDetail.setTextName("账户明细");
        accountDetail.setContentId("1007");
        HomeContent integralTask = new HomeContent();
        integralTask.setResId(R.mipmap.icon_task_integral);
        integralTask.setTextName("做任务拿积分");
        integralTask.setContentId("1002");
        HomeContent signIntegral = new HomeContent();
        signIntegral.setResId(R.mipmap.icon_sign2integral);
        signIntegral.setTextName("签到领积分");
        signIntegral.setContentId("1003");
        HomeContent goldTurntable = new HomeContent();
        goldTurntable.setResId(R.mipmap.icon_integral_prize);
        goldTurntable.setTextName("积分抽奖");
        goldTurntable.setContentId("1004");
        HomeContent setting = new HomeContent();
        setting.setResId(R.mipmap.icon_setting);
        setting.setTextName("设置");
        setting.setContentId("1005");
        HomeContent backManager = new HomeContent();
        backManager.setResId(R.mipmap.icon_setting);
        backManager.setTextName("后台管理");
        backManager.setContentId("1006");
        // The five common entries are always added, in this order, and their order here is the
        // order the caller receives.
        dataList.add(exchangeRecord);
        dataList.add(accountDetail);
        dataList.add(integralTask);
        dataList.add(signIntegral);
        dataList.add(goldTurntable);
        // Worked cases: userLevel 1 gives 6 entries ending with 1005; userLevel 2 gives 7 entries
        // ending with 1005 then 1006; any other value, such as 0 or 3, gives only the 5 common
        // entries. The 1005 and 1006 entries share the same icon.
        if (userLevel == 1) {
            // 设置
            dataList.add(setting);
        } else if (userLevel == 2) {
            // 设置
            dataList.add(setting);
            // 后台管理
            dataList.add(backManager);
        }
        return dataList;
    }

    /**
     * 构建 积分任务
     */
    public static List<IntegralTaskBean> buildIntegralTasks() {
        // Every task starts at 100 points with task state 0.
        List<IntegralTaskBean> dataList = new ArrayList<>();
        IntegralTaskBean loginTask = new IntegralTaskBean();
        loginTask.setContent("每日登录");
        loginTask.setResId(R.mipmap.icon_day_login);
        loginTask.setIntegral(100);
        loginTask.setTaskState(0);
        IntegralTaskBean buyIntelligenceTask = new IntegralTaskBean();
        buyIntelligenceTask.setContent("购买一次情报");
        buyIntelligenceTask.setResId(R.mipmap.icon_buy_intellgent);
        buyIntelligenceTask.setIntegral(100);
        buyIntelligenceTask.setTaskState(0);
        IntegralTaskBean lotteryTurntableTask = new IntegralTaskBean();
        lotteryTurntableTask.setContent("完成一次积分抽奖");
        lotteryTurntableTask.setResId(R.mipmap.icon_turntable);
        lotteryTurntableTask.setIntegral(100);
        lotteryTurntableTask.setTaskState(0);
        IntegralTaskBean signTask = new IntegralTaskBean();
        signTask.setContent("每日签到领取积分");
        signTask.setResId(R.mipmap.icon_buy_intellgent);
        signTask.setIntegral(100);
        signTask.setTaskState(0);
        // The returned list holds three tasks, in this order: daily login, buying once, and one
        // points draw.
        dataList.add(loginTask);
        dataList.add(buyIntelligenceTask);
        dataList.add(lotteryTurntableTask);
        return dataList;
    }

    /**
     * 构建 最近日期 数据
     */
    public static List<IssueDate> buildRecentDates() {
        // Each entry's name is the date string DateUtils returns for a day offset from today,
        // where negative offsets are past days and 0 is today.
        List<IssueDate> dateList = new ArrayList<>();
        IssueDate date1 = new IssueDate();
        date1.setName(DateUtils.getDateOffsetFromToday(-7));
        date1.setType(0);
        IssueDate date2 = new IssueDate();
        date2.setName(DateUtils.getDateOffsetFromToday(-6));
        date2.setType(0);
        IssueDate date3 = new IssueDate();
        date3.setName(DateUtils.getDateOffsetFromToday(-5));
        date3.setType(0);
        IssueDate date4 = new IssueDate();
        date4.setName(DateUtils.getDateOffsetFromToday(-4));
        date4.setType(0);
        IssueDate date5 = new IssueDate();
        date5.setName(DateUtils.getDateOffsetFromToday(-3));
        date5.setType(0);
        IssueDate date6 = new IssueDate();
        date6.setName(DateUtils.getDateOffsetFromToday(-2));
        date6.setType(0);
        IssueDate date7 = new IssueDate();
        date7.setName(DateUtils.getDateOffsetFromToday(-1));
        date7.setType(0);
        IssueDate date8 = new IssueDate();
        date8.setName(DateUtils.getDateOffsetFromToday(0));
        date8.setType(1);
        // The returned list holds seven entries, offsets -6 through 0, oldest first; only today's
        // entry has type 1 and the rest have type 0.
        dateList.add(date2);
        dateList.add(date3);
        dateList.add(date4);
        dateList.add(date5);
        dateList.add(date6);
        dateList.add(date7);
        dateList.add(date8);
        return dateList;
    }

    /**
     * 构建 未来日期 数据
     */
    public static List<IssueDate> buildUpcomingDates() {
        // Same pattern as the recent dates, with positive offsets for days after today.
        List<IssueDate> dateList = new ArrayList<>();
        IssueDate date1 = new IssueDate();
        date1.setName(DateUtils.getDateOffsetFromToday(7));
        date1.setType(0);
        IssueDate date2 = new IssueDate();
        date2.setName(DateUtils.getDateOffsetFromToday(6));
        date2.setType(0);
        IssueDate date3 = new IssueDate();
        date3.setName(DateUtils.getDateOffsetFromToday(5));
        date3.setType(0);
        IssueDate date4 = new IssueDate();
        date4.setName(DateUtils.getDateOffsetFromToday(4));
        date4.setType(0);
        IssueDate date5 = new IssueDate();
        date5.setName(DateUtils.getDateOffsetFromToday(3));
        date5.setType(0);
        IssueDate date6 = new IssueDate();
        date6.setName(DateUtils.getDateOffsetFromToday(2));
        date6.setType(0);
        IssueDate date7 = new IssueDate();
        date7.setName(DateUtils.getDateOffsetFromToday(1));
        date7.setType(1);
        // The returned list runs from offset +1 up to +7, nearest day first, and only the tomorrow
        // entry has type 1.
        dateList.add(date7);
        dateList.add(date6);
        dateList.add(date5);
        dateList.add(date4);
        dateList.add(date3);
        dateList.add(date2);
        dateList.add(date1);
        return dateList;
    }

}
