/*
 * Pairs an event type string with a value of one of five kinds: string, double, boolean, long or
 * integer. Each constructor sets the type and one value field, and the other four keep their null
 * default, so a reader finds the kind that was sent by checking which getter returns non-null. The
 * setters can later change the type or fill more value fields, after which several getters may
 * return values.
 */
package com.jalbeza.app.jewelry_salon.rate.events;

public class EventGrabberEvent {
    /**
     * Boxed types let each value field be null, which marks a kind that was not supplied.
     */
    private String appEventStringValue = null;
    private Double appEventDoubleValue = null;
    private Boolean appEventBooleanValue = null;
    private Long appEventLongValue = null;
    private Integer appEventIntegerValue = null;
    private String appEventType;

    /**
     * The overload is chosen by the static type of the second argument. A bare null literal fits
     * all five overloads and does not compile, so a null value needs a cast to the intended type.
     */
    public EventGrabberEvent(String appEventType, String appEventStringValue) {
        this.appEventType = appEventType;
        this.appEventStringValue = appEventStringValue;
    }

    public Boolean getAppEventBooleanValue() {
        return appEventBooleanValue;
    }

    public Double getAppEventDoubleValue() {
        return appEventDoubleValue;
    }

    public Integer getAppEventIntegerValue() {
        return appEventIntegerValue;
    }

    public Long getAppEventLongValue() {
        return appEventLongValue;
    }

    public String getAppEventStringValue() {
        return appEventStringValue;
    }

    public String getAppEventType() {
        return appEventType;
    }

    public void setAppEventBooleanValue(Boolean appEventBooleanValue) {
        this.appEventBooleanValue = appEventBooleanValue;
    }

    public void setAppEventDoubleValue(Double appEventDoubleValue) {
        this.appEventDoubleValue = appEventDoubleValue;
    }

    public void setAppEventIntegerValue(Integer appEventIntegerValue) {
        this.appEventIntegerValue = appEventIntegerValue;
    }

    public void setAppEventLongValue(Long appEventLongValue) {
        this.appEventLongValue = appEventLongValue;
    }

    public void setAppEventStringValue(String appEventStringValue) {
        this.appEventStringValue = appEventStringValue;
    }

    public void setAppEventType(String appEventType) {
        this.appEventType = appEventType;
    }

    public EventGrabberEvent(String appEventType, Boolean appEventBooleanValue) {
        this.appEventType = appEventType;
        this.appEventBooleanValue = appEventBooleanValue;
    }

    public EventGrabberEvent(String appEventType, Double appEventDoubleValue) {
        this.appEventType = appEventType;
        this.appEventDoubleValue = appEventDoubleValue;
    }

    public EventGrabberEvent(String appEventType, Long appEventLongValue) {
        this.appEventType = appEventType;
        this.appEventLongValue = appEventLongValue;
    }

    /**
     * A primitive argument boxes only to its own wrapper, with no widening from int to Long: 5
     * selects this Integer overload, 5L the Long one and 2.5 the Double one.
     */
    public EventGrabberEvent(String appEventType, Integer appEventIntegerValue) {
        this.appEventType = appEventType;
        this.appEventIntegerValue = appEventIntegerValue;
    }
}
