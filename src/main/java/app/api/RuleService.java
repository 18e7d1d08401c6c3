package app.api;


import listener.AdResultListener;

public interface RuleService extends AdResultListener {
}
