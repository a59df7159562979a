/*
 * Handles a tap on one option of a quiz question. It flips the option's selected flag and tick
 * icon, updates the question's answered flag, and keeps the current answer as JSON text in a
 * hidden TextView added to the container. That view is tagged "Stu" or "Tea" plus the question ID,
 * by role. Question type "0" allows one option at a time and type "1" allows any number; other
 * types change nothing. Questions, options and child views must line up by index, because every
 * lookup goes through the indexes given to the constructor.
 */
package com.obvetro.h5video.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetro.h5video.common.bean.Option;
import com.obvetro.h5video.common.bean.Question;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerClickListener implements View.OnClickListener {

    private int questionIndex;
    private int answerIndex;
    private LinearLayout container;
    private int role;
    private List<Question> questions;
    private List<Option> answers;

    /**
     * parent must be a LinearLayout, since it is cast. answers is the option list of the question
     * at questionIndex, and answerIndex indexes into it. Roles 0 and 1 keep student and teacher
     * answers apart; other roles keep no answer text.
     */
    public AnswerClickListener(int questionIndex, int answerIndex, View parent, List<Question> questions, List<Option> answers, int role) {
        this.questionIndex = questionIndex;
        this.answerIndex = answerIndex;
        this.container = (LinearLayout) parent;
        this.role = role;
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {

        // Looked up inside the tapped view, so that view must hold the answer_sel_img image.
        ImageView selectImage = (ImageView) v.findViewById(R.id.answer_sel_img);
        Question question = this.questions.get(questionIndex);
        //单选题

        Option option = this.answers.get(answerIndex);
        if (question.getType().equals("0")) {
            // the tapped option's state before the loop below clears every option
            int selected = option.getSelected();
            // The option rows are children of the tapped view's grandparent. Child i must be
            // option i, because the loop clears answers.get(i) and child i's icon together for
            // every item of the question.
            LinearLayout parent = (LinearLayout) v.getParent().getParent();
            for (int i = 0; i < question.getItems().size(); i++) {
                answers.get(i).setSelected(0);
                ImageView otherIv = (ImageView) parent.getChildAt(i).findViewById(R.id.answer_sel_img);

                otherIv.setImageResource(R.mipmap.que_unsel);
            }
            // 1 - selected toggles the flag. A tap on an unselected option (0) marks the question
            // answered (1), and a tap on the selected one clears it (0).
            question.setAnswered(1 - selected);//设置题目为已回答
            if (selected == 0) {
                option.setSelected(1);//被选上
                selectImage.setImageResource(R.mipmap.que_sel);
                if (role == 0) {
                    //学生
                    TextView answerStu = (TextView) container.findViewWithTag("Stu" + questions.get(questionIndex).getQuestionId());
                    if (answerStu == null) {
                        answerStu = new TextView(VideoApplication.getInstantce());
                        answerStu.setTag("Stu" + questions.get(questionIndex).getQuestionId());
                        answerStu.setVisibility(View.GONE);
                        // The map holds title, questionId, qType and one key made of "content"
                        // plus the option ID; option ID 3, for example, gives "content3" with that
                        // option's text. The text is replaced on each tap, so only the latest
                        // option is kept.
                        Map<String, Object> queMap = new HashMap<>();
                        queMap.put("title", question.getTitle());
                        queMap.put("questionId", question.getQuestionId());
                        queMap.put("qType", question.getType());
                        queMap.put("content" + answers.get(answerIndex).getOptionId(), answers.get(answerIndex).getContent());
                        answerStu.setText(JSON.toJSONString(queMap));
                        container.addView(answerStu);
                    } else {
                        Map<String, Object> queMap = new HashMap<>();
                        queMap.put("title", question.getTitle());
                        queMap.put("questionId", question.getQuestionId());
                        queMap.put("qType", question.getType());
                        queMap.put("content" + answers.get(answerIndex).getOptionId(), answers.get(answerIndex).getContent());
                        answerStu.setText(JSON.toJSONString(queMap));
                    }
                }
                // Same as the student branch but under the "Tea" tag, so both roles' answers to
                // one question can sit in the container together.
                if (role == 1) {
                    //老师
                    TextView answerTea = (TextView) container.findViewWithTag("Tea" + questions.get(questionIndex).getQuestionId());
                    if (answerTea == null) {
                        answerTea = new TextView(VideoApplication.getInstantce());
                        answerTea.setTag("Tea" + questions.get(questionIndex).getQuestionId());
                        answerTea.setVisibility(View.GONE);
                        Map<String, Object> queMap = new HashMap<>();
                        queMap.put("title", question.getTitle());
                        queMap.put("questionId", question.getQuestionId());
                        queMap.put("qType", question.getType());
                        queMap.put("content" + answers.get(answerIndex).getOptionId(), answers.get(answerIndex).getContent());
                        answerTea.setText(JSON.toJSONString(queMap));
                        container.addView(answerTea);
                    } else {
                        Map<String, Object> queMap = new HashMap<>();
                        queMap.put("title", question.getTitle());
                        queMap.put("questionId", question.getQuestionId());
                        queMap.put("qType", question.getType());
                        queMap.put("content" + answers.get(answerIndex).getOptionId(), answers.get(answerIndex).getContent());
                        answerTea.setText(JSON.toJSONString(queMap));
                    }
                }
            } else {
                // Unselecting in single choice drops the kept answer.
                option.setSelected(0);//未被选上
                selectImage.setImageResource(R.mipmap.que_unsel);
                // Any role other than 0 removes the "Tea" view.
                container.removeView(container.findViewWithTag((role == 0 ? "Stu" : "Tea") + question.getQuestionId()));
            }
        }
        //多选题
        if (question.getType().equals("1")) {
            if (role == 0) {
                //学生
                TextView answerStu = (TextView) container.findViewWithTag("Stu" + questions.get(questionIndex).getQuestionId());
                // On the first tap the hidden view is created empty and added at once, so the
                // parse below starts from empty text.
                if (answerStu == null) {
                    answerStu = new TextView(VideoApplication.getInstantce());
                    answerStu.setTag("Stu" + questions.get(questionIndex).getQuestionId());
                    answerStu.setVisibility(View.GONE);
                    container.addView(answerStu);
                }
                // Empty text parses to null, which is replaced by a new map. Otherwise the answer
                // built on earlier taps is read back and extended.
                Map<String, Object> queMap = JSON.parseObject(answerStu.getText().toString(), Map.class);
                if (queMap == null) {
                    queMap = new HashMap<>();
                }
                if (option.getSelected() == 0) {
                    option.setSelected(1);//被选上
                    selectImage.setImageResource(R.mipmap.que_sel);
                    queMap.put("qType", question.getType());
                    queMap.put("title", question.getTitle());
                    queMap.put("questionId", question.getQuestionId());
                    // Selecting an option again keeps its existing content entry, while the
                    // metadata keys are written again each time.
                    if (!queMap.containsKey("content" + option.getOptionId())) {
                        queMap.put("content" + option.getOptionId(), option.getContent());
                    }
                } else if (option.getSelected() == 1) {
                    option.setSelected(0);//未被选上
                    selectImage.setImageResource(R.mipmap.que_unsel);
                    if (queMap.containsKey("content" + option.getOptionId())) {
                        queMap.remove("content" + option.getOptionId());
                    }
                }
                // Answered while any option key ("content"+optionId) is kept.
                question.setAnswered(0);
                // For example, choosing options 2 and 5 gives content2 and content5. Dropping 2
                // keeps answered at 1, and dropping 5 as well sets it to 0, while title,
                // questionId and qType stay in the map.
                for (String key : queMap.keySet()) {
                    if (key.startsWith("content")) question.setAnswered(1);
                }
                answerStu.setText(JSON.toJSONString(queMap));
            }
            if (role == 1) {
                //老师
                TextView answerTea = (TextView) container.findViewWithTag("Tea" + questions.get(questionIndex).getQuestionId());
                if (answerTea == null) {
                    answerTea = new TextView(VideoApplication.getInstantce());
                    answerTea.setVisibility(View.GONE);
                    answerTea.setTag("Tea" + questions.get(questionIndex).getQuestionId());
                    container.addView(answerTea);
                }
                String tea = answerTea.getText().toString();
                Map<String, Object> queMap;
                // The teacher branch parses only text that holds both braces; anything else,
                // including the empty text of a new view, starts a new map.
                if (tea.contains("{") && tea.contains("}")) {
                    queMap = JSON.parseObject(tea, Map.class);
                } else {
                    queMap = new HashMap<>();
                }
                // Any selected value other than 0 is treated as selected and cleared here.
                if (option.getSelected() == 0) {
                    option.setSelected(1);
                    selectImage.setImageResource(R.mipmap.que_sel);
                    queMap.put("qType", question.getType());
                    queMap.put("title", question.getTitle());
                    queMap.put("questionId", question.getQuestionId());
                    if (!queMap.containsKey("content" + option.getOptionId())) {
                        queMap.put("content" + option.getOptionId(), option.getContent());
                    }
                } else {
                    option.setSelected(0);//未被选上
                    selectImage.setImageResource(R.mipmap.que_unsel);
                    if (queMap.containsKey("content" + option.getOptionId())) {
                        queMap.remove("content" + option.getOptionId());
                    }
                }
                // Answered while any option key ("content"+optionId) is kept.
                question.setAnswered(0);
                for (String key : queMap.keySet()) {
                    if (key.startsWith("content")) question.setAnswered(1);
                }
                // The whole map is written back as the view's text, so the next tap on this
                // question reads it again.
                answerTea.setText(JSON.toJSONString(queMap));
            }
        }
    }
}
