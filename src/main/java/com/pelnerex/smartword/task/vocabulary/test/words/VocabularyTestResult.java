/*
 * Holds the word list for a vocabulary test and converts it into the Lexicon, Question and Option
 * model. The server data nests word sets, each with a maximum wrong-answer count, a type and a
 * list of words. Each word has a prompt, an answer key and options. convertToAnswerList walks this
 * tree once, building one Lexicon per word set and one Question per word.
 */
package com.pelnerex.smartword.task.vocabulary.test.words;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Lexicon;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Option;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.Question;

import java.util.ArrayList;
import java.util.List;

public class VocabularyTestResult extends HttpResult {
    private static class HRData {
        public List<LocalLexicon> wordset_list;
        public String timeout_duration;
        public String suggest_duration;
        public String min_word_num;
    }

    private static class LocalLexicon {
        String max_wrong_num;
        String wordset_type;
        List<HRWord> words;
    }

    private static class HRWord {
        String word;
        List<LocalOption> options;
        String answer;
    }

    private static class LocalOption {
        String option;
        String description;
    }

    public HRData data;


    public List<LocalLexicon> getWordsetList() {
        return this.data.wordset_list;
    }

    public String getAvailableDuration() {
        return this.data.timeout_duration;
    }

    public String getSuggestDuration() {
        return this.data.suggest_duration;
    }

    public String getMinWordNum() {
        return this.data.min_word_num;
    }

    /**
     * Needs data and every word set's words list to be non-null, because both loops iterate over
     * them directly.
     */
    public List<Lexicon> convertToAnswerList() {
        List<Lexicon> myLexicons = new ArrayList<>();
        for (LocalLexicon localLexicon : this.data.wordset_list) {
            Lexicon lexicon = new Lexicon();
            lexicon.setMaxWrongCount(DS.toInt(localLexicon.max_wrong_num));
            lexicon.setType(DS.toString(localLexicon.wordset_type));
            List<Question> questions = new ArrayList<>();
            for (HRWord hrWord : localLexicon.words) {
                Question question = new Question();
                question.setDescription(DS.toString(hrWord.word));
                question.setRightAnswer(DS.toString(hrWord.answer));
                // The word-set type is converted to an int and also serves as the lexicon ID. The
                // max wrong count is copied onto every question as well as onto the lexicon.
                question.setLexiconId(DS.toInt(localLexicon.wordset_type));
                question.setMaxWrongCount(DS.toInt(localLexicon.max_wrong_num));
                List<Option> options = new ArrayList<>();
                // A word without options gets a Question with no option list set.
                if (hrWord.options != null) {
                    for (LocalOption localOption : hrWord.options) {
                        Option option = new Option();
                        option.setQuestion(question.getDescription());
                        option.setDescription(localOption.description);
                        // An option is marked correct when its key equals the answer key, for
                        // example option "B" with answer "B". The comparison is case-sensitive.
                        option.setCorrect(localOption.option.equals(hrWord.answer));
                        option.setOption(localOption.option);
                        options.add(option);
                    }
                    question.setOptionList(options);
                }
                questions.add(question);
            }
            lexicon.setQuestions(questions);
            myLexicons.add(lexicon);
        }
        return myLexicons;
    }
}
