/*
 * Prepares a chart definition for display rather than for data. The constructor finds the ChartApp
 * by id, case-insensitively, and at once strips action buttons the current user may not use. parse
 * then applies defaults, resolves quick-query options of the first advanced select and fills each
 * remaining button's link. Both steps change the ChartApp object in place, and parse returns that
 * same object.
 */
package selromex.util.xml;

import java.util.List;

import selromex.frames.base.tablexml.model.ActionButton;
import selromex.frames.base.tablexml.model.AdvancedSelect;
import selromex.frames.base.tablexml.model.ChartApp;
import selromex.frames.base.tablexml.model.Option;
import selromex.frames.exception.baseExp.SystemException;
import selromex.frames.security.SecurityContextHelper;

/**
 * 对 Chart 的xml配置文件进行解析
 */
public class ParseChartView extends ParseXJO {
    private ChartApp chartApp;

    /**
     * 构造函数 - 遍历TableApp的chartApp节点，找到与viewId相同id的ChartApp， 并去掉无权限的按钮
     *
     * @param tableName 表名
     * @param viewId    App节点id
     */
    public ParseChartView(String tableName, String viewId) throws SystemException {
        super(tableName);
        // 遍历chartApp，找到与viewId相同id的ChartApp
        for (ChartApp chartapp : this.getTableApp().getChartApp()) {
            if (chartapp.getId().equalsIgnoreCase(viewId)) {
                this.chartApp = chartapp;
                break;
            }
        }
        if (this.chartApp == null) {
            throw new SystemException("无法找到ID为 [" + viewId + "] 的ChartApp配置");
        }
        // Runs during construction, so parse and getChartApp only ever see the buttons left after
        // the permission check.
        this.Security();
    }

    /**
     * A button with a non-empty authKey stays only if SecurityContextHelper.checkAuthKey accepts
     * it. Buttons without an authKey always stay.
     */
    private void Security() {
        for (int i = 0; i < this.chartApp.getActionButton().size(); i++) {
            ActionButton abn = this.chartApp.getActionButton().get(i);
            if (!(abn.getAuthKey() == null || abn.getAuthKey().equals(""))) {
                if (!SecurityContextHelper.checkAuthKey(abn.getAuthKey())) {
                    this.chartApp.getActionButton().remove(i);
                    // After a removal the next button has shifted into index i, so i is stepped
                    // back to check it too.
                    i--;
                }
            }
        }
    }

    public ChartApp parse() {
        this.chartApp.setToDefault();

        AdvancedSelect advSelect = null;
        List<Option> options = null;
        // Only the first AdvancedSelect is handled, and only its options marked quickQuery are
        // parsed.
        if (this.chartApp.getAdvancedSelect().size() > 0) {
            advSelect = this.chartApp.getAdvancedSelect().get(0);
            advSelect.setToDefault();
            options = advSelect.getOption();
        }
        List<ActionButton> buttons = this.chartApp.getActionButton();

        if (advSelect != null) {
            for (Option opt : options) {
                // 解析快捷查询相关的选项
                if (opt.getQuickQuery()) {
                    this.parseOption(opt);
                }
            }
        }

        for (ActionButton abn : buttons) {
            String linkRef = this.getButtonUrl(abn);
            abn.setLinkRef(linkRef);
        }

        return this.chartApp;
    }

    public ChartApp getChartApp() {
        return this.chartApp;
    }

    public static void main(String[] args) {
        // Sample run that looks up chart "waunitChart4" of table "Waunit" and prints its x-axis
        // label.
        ParseChartView p = new ParseChartView("Waunit", "waunitChart4");
        System.out.println(p.chartApp.getXAxislabel());
    }
}
