/*
 * Forwards each log message to a settable FileFactory delegate, dropping messages while none is
 * set.
 */
package app.cache;

import api.FileFactory;

/**
 * 将日志请求委派给真实的 {@link FileFactory} 实现。
 */
public class DelegatingLogger implements FileFactory {
    public FileFactory delegate;

    @Override
    public void log(String msg) {
        if (delegate != null) {
            delegate.log(msg);
        }
    }
}
