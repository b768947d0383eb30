/*
 * Holds the answer counts of one session by outcome plus a preformatted duration string, and
 * derives the total and the correct rate from them on each call.
 */
package com.pelnerex.smartword.widget.answerstatistical;

public class AnswerStatisticalViewModel
{
    private int rightNum = 0;//正确数
    private int wrongNum = 0;//错误数
    private int unAnswerNum = 0;//未作答数
    private int unKnowNum = 0;//不认识
    private String answerDuration = "";//答题时间

    public AnswerStatisticalViewModel(int rightNum, int wrongNum, int unAnswerNum, int unKnowNum, String answerDuration)
    {
        this.rightNum = rightNum;
        this.wrongNum = wrongNum;
        this.unAnswerNum = unAnswerNum;
        this.unKnowNum = unKnowNum;
        this.answerDuration = answerDuration;
    }

    public int getRightNum()
    {
        return rightNum;
    }

    public void setRightNum(int rightNum)
    {
        this.rightNum = rightNum;
    }

    public int getWrongNum()
    {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum)
    {
        this.wrongNum = wrongNum;
    }

    public int getUnAnswerNum()
    {
        return unAnswerNum;
    }

    public void setUnAnswerNum(int unAnswerNum)
    {
        this.unAnswerNum = unAnswerNum;
    }

    public int getUnKnowNum()
    {
        return unKnowNum;
    }

    public void setUnKnowNum(int unKnowNum)
    {
        this.unKnowNum = unKnowNum;
    }

    public int getAllNum()
    {
        // Sums the four counts, e.g. 7 right, 2 wrong, 1 unanswered and 0 unknown give 10.
        return rightNum + wrongNum + unAnswerNum + unKnowNum;
    }

    public int getCorrectRate()
    {
        // Float division, times 100, then truncation toward zero: 7 of 10 gives 70, and 2 of 3
        // gives 66.66, so 66. With all counts zero the float result is NaN, which the int cast
        // turns into 0 instead of throwing.
        return (int) (rightNum * 1.000f / getAllNum() * 100.00f);
    }

    public String getAnswerDuration()
    {
        return answerDuration;
    }

    public void setAnswerDuration(String answerDuration)
    {
        this.answerDuration = answerDuration;
    }

    @Override
    public String toString()
    {
        return "AnswerStatisticalViewModel{" +
                "rightNum=" + rightNum +
                ", wrongNum=" + wrongNum +
                ", unAnswerNum=" + unAnswerNum +
                ", unKnowNum=" + unKnowNum +
                ", answerDuration='" + answerDuration + '\'' +
                '}';
    }
}
