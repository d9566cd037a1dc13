package app.ads.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdController {

    /**
     * 当前广告显示成功回调
     * @return 回调方法
     */
    Function0<Unit> getOnShown();

    /**
     * 当前广告显示成功回调
     * @param onShown 回调方法
     */
    void setOnShown(Function0<Unit> onShown);

    /**
     * 当前广告点击回调
     * @return 回调方法
     */
    Function0<Unit> getOnClicked();

    /**
     * 当前广告点击回调
     * @param onClicked 回调方法
     */
    void setOnClicked(Function0<Unit> onClicked);

    /**
     * 当前广告关闭回调
     * @param onDismissed 回调方法
     */
    void setOnDismissed(Function0<Unit> onDismissed);

    /**
     * 显示广告
     */
    void show();
}
