/*
 * Gson-mapped, Serializable per-user record holding a user id, a registration time kept as a
 * string, a list of event names, an attribution flag and a nested rules object. The rules object
 * holds one price rule and a list of key/value response parameters. JSON keys come from
 * @SerializedName, so Java field names can change without affecting parsing. The outer class and
 * PriceRuleModel override toString to build a brace-delimited dump; RulesModel does not, so the
 * rules part prints Object's default text.
 */
package app.model2;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserAdInfo implements Serializable {

    @SerializedName("events")
    private List<String> events;

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("needAttribution")
    private boolean needAttribution;

    /**
     * Kept as the raw JSON string; nothing in this class parses it as a time.
     */
    @SerializedName("registerTime")
    private String registerTime;

    @SerializedName("rules")
    private RulesModel rules;

    @SerializedName("userId")
    private String userId;

    public List<String> getEvents() {
        return events;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public RulesModel getRules() {
        return rules;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isNeedAttribution() {
        return needAttribution;
    }

    public void setEvents(List<String> events) {
        this.events = events;
    }

    public void setNeedAttribution(boolean needAttribution) {
        this.needAttribution = needAttribution;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRules(RulesModel rules) {
        this.rules = rules;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class RulesModel implements Serializable {

        @SerializedName("priceRule")
        private PriceRuleModel priceRule;

        @SerializedName("responseParams")
        private List<ResponseParamsModel> responseParams;

        public PriceRuleModel getPriceRule() {
            return priceRule;
        }

        public List<ResponseParamsModel> getResponseParams() {
            return responseParams;
        }

        public void setPriceRule(PriceRuleModel priceRule) {
            this.priceRule = priceRule;
        }

        public void setResponseParams(List<ResponseParamsModel> responseParams) {
            this.responseParams = responseParams;
        }


        public static class PriceRuleModel implements Serializable {

            /**
             * Operator and value are both plain strings; this class neither applies nor checks the
             * comparison they describe.
             */
            @SerializedName("operator")
            private String operator;

            @SerializedName("value")
            private String value;

            public String getOperator() {
                return operator;
            }

            public String getValue() {
                return value;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Wraps each field in single quotes, so a null prints as 'null'; for example, operator
             * "a" and value "1" give {operator='a', value='1'}.
             */
            @Override
            public String toString() {
                return "{" +
                        "operator='" + operator + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }
        }

        /**
         * One key/value string pair; without a toString override, a printed list of these shows
         * default object text.
         */
        public static class ResponseParamsModel implements Serializable {

            @SerializedName("key")
            private String key;

            @SerializedName("value")
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

    }

    /**
     * Lists and rules are appended through their own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "registerTime='" + registerTime + '\'' +
                ", userId='" + userId + '\'' +
                ", events=" + events +
                ", needAttribution=" + needAttribution +
                ", rules=" + rules +
                '}';
    }

}
