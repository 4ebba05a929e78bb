package app.features.model;

import java.util.List;

/** One encounter card: the person's id, name, age, place (empty to hide it) and photo URLs. */
public class EncounterItem {
    public final String id;
    public final String name;
    public final String age;
    public final String location;
    public final List<String> photos;

    public EncounterItem(String id, String name, String age, String location, List<String> photos) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.location = location;
        this.photos = photos;
    }
}
