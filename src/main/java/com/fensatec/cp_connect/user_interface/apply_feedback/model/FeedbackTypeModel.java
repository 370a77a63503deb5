/*
 * Holds one feedback type, pairing its display text with its numeric id; a new instance has null
 * text and id 0.
 */
package com.fensatec.cp_connect.user_interface.apply_feedback.model;

public class FeedbackTypeModel {
   String feedbacktype;
   int feedbackTypeId;

   public FeedbackTypeModel() {

   }
    public String getFeedbacktype() {
        return feedbacktype;
    }

    public void setFeedbacktype(String feedbacktype) {
        this.feedbacktype = feedbacktype;
    }

    public int getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public void setFeedbackTypeId(int feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }
}
