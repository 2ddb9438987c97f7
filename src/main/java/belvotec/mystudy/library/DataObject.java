/*
 * Plain holder for the four strings of one calendar card, which AdapterCalendar reads through the
 * getters when it binds a row.
 */
package belvotec.mystudy.library;

public class DataObject {
    private String mTitle;
    private String mSubject;
    private String mEventName;
    private String mDate;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSubject() {
        return mSubject;
    }

    public void setmSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getmEventName() {
        return mEventName;
    }

    public void setmEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    /**
     * Package-private, so only classes in this package can create records; every argument is
     * stored as given, null included.
     */
    DataObject (String title,String subject,String eventName,String date){
        mTitle = title;
        mSubject = subject;
        mEventName = eventName;
        mDate = date;
    }
}
