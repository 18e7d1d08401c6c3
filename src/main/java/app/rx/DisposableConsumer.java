/*
 * Single-method callback that receives one Disposable; it can be used as a lambda target.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

import annotation.Tagged;

/**
 * 订阅消费者接口
 * 用于在订阅上执行操作
 */
@Tagged
public interface DisposableConsumer {

    void accept(Disposable d);

}
