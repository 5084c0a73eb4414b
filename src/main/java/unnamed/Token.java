/*
 * One parsed dialogue item: a type code and a character or color index.
 */
package unnamed;

final class Token {
    int value;
    int type;

    public Token(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
