/*
 * Contract for a Disposable holder, implemented by CompositeDisposable; each boolean result
 * reports whether the item was kept or found.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {

    /**
     * 添加订阅
     */
    boolean add(Disposable d);

    /**
     * 取消订阅
     */
    boolean remove(Disposable d);

    /**
     * 移除订阅，但不取消
     */
    boolean delete(Disposable d);
}
