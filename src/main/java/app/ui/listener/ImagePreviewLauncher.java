package app.ui.listener;

import android.content.Context;

import com.telvinex.ui.activity.ImagePreviewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

/**
 *    desc   : 使用保存的参数调用 ImagePreviewActivity 的启动方法
 */
public class ImagePreviewLauncher extends AroundClosure {
    public ImagePreviewLauncher(Object[] constructorArgs) {
        super(constructorArgs);
    }

    /**
     * Ignores args; the slots are Context, List, an int through Conversions.intValue and JoinPoint, and the raw List
     * cast leaves the element type unchecked.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImagePreviewActivity.startBody((Context) state[0], (List) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
