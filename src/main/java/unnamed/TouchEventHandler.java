package unnamed;

import android.view.MotionEvent;

/**
 * 터치 이벤트를 처리하기 위한 인터페이스
 */
public interface TouchEventHandler {

    /**
     * 터치 이벤트 인터셉트 여부를 설정합니다.
     *
     * @param enable 인터셉트 여부
     */
    void setInterceptEnabled(boolean enable);

    /**
     * 터치 이벤트를 인터셉트할 수 있는지 여부를 판단합니다.
     *
     * @param event 터치 이벤트
     * @return 터치 이벤트 인터셉트 여부
     */
    boolean shouldIntercept(MotionEvent event);

    /**
     * 전달받은 터치 이벤트를 처리합니다.
     *
     * @param event 터치 이벤트
     */
    void handleTouch(MotionEvent event);
}
