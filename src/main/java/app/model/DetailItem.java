package app.model;

/**
 * One row of MixedAdapter's kind 1 list: type 1/2 a user detail row (status, name, age, city,
 * avatar drawable), type 3 the terms/privacy button row.
 */
public final class DetailItem {
    public final int type;
    public final String status;
    public final String name;
    public final String age;
    public final String city;
    public final boolean cityVisible;
    public final int avatar;

    public DetailItem(int type, String status, String name, String age, String city, boolean cityVisible, int avatar) {
        this.type = type;
        this.status = status;
        this.name = name;
        this.age = age;
        this.city = city;
        this.cityVisible = cityVisible;
        this.avatar = avatar;
    }
}
