/*
 * Pairs a ResultModel with the list of ReviewModel answers behind it, so both travel as one
 * object. Both fields are null until set.
 */
package belvotec.onlineexam.helper;

import java.util.List;

public class ResultWrapper {

    private ResultModel result;
    private List<ReviewModel> userAnswers;

    public ResultModel getResult() {
        return result;
    }

    public void setResult(ResultModel result) {
        this.result = result;
    }

    public List<ReviewModel> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<ReviewModel> userAnswers) {
        this.userAnswers = userAnswers;
    }

}
