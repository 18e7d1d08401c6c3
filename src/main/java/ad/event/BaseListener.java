package ad.event;

/** The super of app.api.BaseRuleService; no caller uses a member of it. */
public interface BaseListener {
}
