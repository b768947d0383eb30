/*
 * Courses and words come only from the "courses" and "words" arrays of the given JSON, and a
 * missing array gives an empty list.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The courses, units and words of data.json, typed. */
public final class Content {
    public static final class Course {
        public String id;
        public String name;
        public String category;
        public List<Unit> units = new ArrayList<>();
    }

    public static final class Unit {
        public String id;
        public String name;
        /** English spellings; see Content.word. */
        public List<String> words = new ArrayList<>();
    }

    public static final class Sentence {
        public String english;
        public String chinese;
    }

    public static final class Word {
        public String id;
        public String english;
        public String phonetic;
        public String pos;
        public List<String> meanings = new ArrayList<>();
        public Sentence sentence;
        public String audio;
    }

    public final List<Course> courses;
    private final Map<String, Word> wordsByEnglish = new LinkedHashMap<>();
    private final Map<String, Word> wordsById = new LinkedHashMap<>();

    Content(JsonObject root) {
        Gson gson = new Gson();
        courses = root.has("courses")
                ? gson.fromJson(root.get("courses"), new TypeToken<List<Course>>() { }.getType())
                : new ArrayList<>();
        List<Word> words = root.has("words")
                ? gson.fromJson(root.get("words"), new TypeToken<List<Word>>() { }.getType())
                : new ArrayList<>();
        for (Word word : words) {
            wordsByEnglish.put(word.english, word);
            wordsById.put(word.id, word);
        }
    }

    public Course course(String id) {
        for (Course course : courses) {
            if (course.id.equals(id)) {
                return course;
            }
        }
        return null;
    }

    public Unit unit(String id) {
        for (Course course : courses) {
            for (Unit unit : course.units) {
                if (unit.id.equals(id)) {
                    return unit;
                }
            }
        }
        return null;
    }

    /** The course a unit belongs to. */
    public Course courseOfUnit(String unitId) {
        for (Course course : courses) {
            for (Unit unit : course.units) {
                if (unit.id.equals(unitId)) {
                    return course;
                }
            }
        }
        return null;
    }

    public Word word(String english) {
        return wordsByEnglish.get(english);
    }

    public Word wordById(String id) {
        return wordsById.get(id);
    }

    public List<Word> wordsOf(Unit unit) {
        List<Word> words = new ArrayList<>();
        for (String english : unit.words) {
            words.add(word(english));
        }
        return words;
    }
}
