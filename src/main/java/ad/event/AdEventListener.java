package ad.event;

import kotlin.Metadata;

import adresult.AdResultListener;

@Metadata(bv = {}, k = 1, mv = {1, 7, 1}, d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lo00o0oOO/o00O000;", "Lo00O0OoO/OooO0OO;", "xzAdSdk_release"})
public interface AdEventListener extends AdResultListener {
}
