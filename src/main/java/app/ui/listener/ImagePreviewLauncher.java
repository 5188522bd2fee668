package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.ImagePreviewActivity;

import j.a.b.c_2;
import j.a.c.b.a_2;
import j.a.c.b.e_2;

import java.util.List;

/**
 *    desc   : 使用保存的参数调用 ImagePreviewActivity 的启动方法
 */
public class ImagePreviewLauncher extends a_2 {
    public ImagePreviewLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are Context, List, a value through e_2.l and c_2, and the raw List
     * cast leaves the element type unchecked.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        ImagePreviewActivity.startBody((Context) state[0], (List) state[1], e_2.l(state[2]), (c_2) state[3]);
        return null;
    }
}
