/*
 * Holds sample song texts as public static final String constants in pairs that share a name
 * prefix: the _T constant is a title and the matching _C constant is the full text, one lyric line
 * per "\n"-separated segment. A stanza break is an empty segment, made by a lone "\n" literal.
 * Every value is a compile-time constant, so classes that read these fields get the text inlined
 * when they compile and must be recompiled after an edit here. Some bodies end with a newline and
 * some do not, which changes their length but not what split("\n") returns.
 */
package welrivel.common;

/**
 * Has no instance state and no methods, since every member is a constant; the default public
 * constructor still allows an instance to be created.
 */
public class Examples {

    /**
     * Title paired with KnockingOnHeavensDoor_C through the shared prefix; the apostrophe is a
     * plain character inside the literal and needs no escape.
     */
    public static final String KnockingOnHeavensDoor_T = "Knocking On Heaven's Door";
    /**
     * Thirty lines joined by "\n" with no newline after the last, so the string holds 29 newline
     * characters and split("\n") yields 30 elements. It has no empty separator lines, so code that
     * groups text into stanzas by empty segments sees a single stanza here.
     */
    public static final String KnockingOnHeavensDoor_C = "Mama take this badge from me\n" +
            "I can't use it anymore\n" +
            "It's getting dark too dark to see\n" +
            "Feels like I'm knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door, eh yeah\n" +
            "Mama put my guns in the ground\n" +
            "I can't shoot them anymore\n" +
            "That cold black cloud is comin' down\n" +
            "Feels like I'm knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door\n" +
            "Knock-knock-knockin' on heaven's door, wow oh yeah";
    /**
     * Title for TusLucesSobreMi_C, written without accents, while the body spells its accented
     * letters with escapes.
     */
    public static final String TusLucesSobreMi_T = "Tus Luces Sobre Mi";
    /**
     * Accented letters are written as Java Unicode escapes, which are translated before the source
     * is parsed, so the file stays ASCII and the String holds the real characters whatever source
     * encoding the compiler assumes. Fifty-eight lines, each ending in "\n", with no empty stanza
     * lines; split("\n") drops the trailing empty string and returns 58 elements.
     */
    public static final String TusLucesSobreMi_C = "Ella tiene la frescura y la lleva en la boca\n" +
            "Me divierte con sus juegos, con sus inquietudes me desvelo\n" +
            "Un marpacifico rojo colgado en su pelo\n" +
            "Con un ondulado vuelo de viento que toque tan tierno\n" +
            "Que trae el invierno con tanta aventura en los ojos\n" +
            "Pupilas rellenas de antojos y un vicio de amor y ternura\n" +
            "Llego la amargura hasta el fin\n" +
            "De una racha de sombras de eclipses de luna\n" +
            "Una niebla que no deja ver su rostro y ay se\u00f1or\n" +
            "Trae tus luces sobre m\u00ed\n" +
            "Yo necesito saber que esta pasando aqui\n" +
            "Ella tiene un derrotero dentro de mi coraz\u00f3n\n" +
            "Y siento que su ilusi\u00f3n me alcanza en lo m\u00e1s sincero\n" +
            "Y una por una sus noches que van encontrandose en mi\n" +
            "Llenas de luz y esperanza que alcanzan el fin\n" +
            "Un alivio tan intenso dentro de mi coraz\u00f3n\n" +
            "Y a veces cuando lo pienso se que es la misma ilusi\u00f3n\n" +
            "Que me va llevando de afuera hacia adentro\n" +
            "Como si en un fuego lento se quemara el sentimiento entero\n" +
            "Que me va librando de las dudas, los tormentos y los malos sue\u00f1os\n" +
            "Son tus luces sobre mi\n" +
            "Destruyendo mis sombras\n" +
            "Llenando de luces mis sombras\n" +
            "Es t\u00fa llanto sobre mi\n" +
            "Como lluvia que cae\n" +
            "Para darle frescura a mi sombra\n" +
            "Tus luces sobre mi\n" +
            "Tu llanto sobre mi\n" +
            "Tus manos sobre mi\n" +
            "Tus luces sobre mi\n" +
            "Tu llanto sobre mi\n" +
            "Tus manos sobre mi\n" +
            "Se que andabas intentando refugiarte en un pasado\n" +
            "Que a la vez es parecido y diferente a mi presente\n" +
            "No se si podre darte el futuro anhelado\n" +
            "No se si estare a t\u00fa lado para siempre\n" +
            "Aunque puede que lo intente\n" +
            "Creo que yo ya no se vivir sin t\u00ed\n" +
            "Y veo como todo cambia aqui dentro de mi\n" +
            "Ella tiene un derrotero dentro de mi coraz\u00f3n\n" +
            "Y siento que su ilusi\u00f3n me alcanza en lo m\u00e1s sincero\n" +
            "Que me va llevando de afuera hacia adentro\n" +
            "Como si en un fuego lento\n" +
            "Se quemara el sentimiento entero\n" +
            "Que me va librando de las dudas los tormentos y los malos sue\u00f1os\n" +
            "Son tus luces sobre mi\n" +
            "Destruyendo mis sombras\n" +
            "Llenando de luces mis sombras\n" +
            "Es t\u00fa llanto sobre mi\n" +
            "Como lluvia que cae\n" +
            "Para darle frescura a mi sombra\n" +
            "Tus luces sobre mi\n" +
            "Tu llanto sobre mi\n" +
            "Tus manos sobre mi\n" +
            "Tus luces sobre mi\n" +
            "Tu llanto sobre mi\n" +
            "Tus manos sobre mi\n" +
            "Tus luces sobre mi\n";
    /**
     * Title for CosasDelAmor_C, matched by the shared name prefix.
     */
    public static final String CosasDelAmor_T = "Cosas Del Amor";
    /**
     * Seventeen segments when split on "\n", two of them empty strings that separate three
     * stanzas; no newline follows the last line. This body uses no Unicode escapes, so all its
     * letters are plain ASCII.
     */
    public static final String CosasDelAmor_C = "Que me importa el Calvario\n" +
            "si amarte es sufrir,\n" +
            "o que juegues con cartas marcadas.\n" +
            "Lo que importa es las noches\n" +
            "pasadas en ti,\n" +
            "aunque a cambio me rompas el alma.\n" +
            "\n" +
            "?Que me importa la vida!\n" +
            "?De que sirve vivir\n" +
            "si me falta tu cuerpo caliente?\n" +
            "Lo que importa es tocarte\n" +
            "y apagar esta sed,\n" +
            "que tan solo me apaga tu fuente.\n" +
            "\n" +
            "Que sin ti nada tiene valor,\n" +
            "y por eso soy tuyo,\n" +
            "esclavo y senor.";
    /**
     * Title for Despacito_C, matched by the shared name prefix.
     */
    public static final String Despacito_T = "Despacito";
    /**
     * Seventeen segments, three of them empty, giving four stanzas; accented letters use Unicode
     * escapes as in TusLucesSobreMi_C, and the text ends without a trailing newline.
     */
    public static final String Despacito_C = "S\u00ed, sabes que ya llevo un rato mir\u00e1ndote\n" +
            "Tengo que bailar contigo hoy (DY)\n" +
            "Vi que tu mirada ya estaba llam\u00e1ndome\n" +
            "Mu\u00e9strame el camino que yo voy (Oh)\n" +
            "\n" +
            "T\u00fa, t\u00fa eres el im\u00e1n y yo soy el metal\n" +
            "Me voy acercando y voy armando el plan\n" +
            "Solo con pensarlo se acelera el pulso (Oh yeah)\n" +
            "\n" +
            "Ya, ya me est\u00e1 gustando m\u00e1s de lo normal\n" +
            "Todos mis sentidos van pidiendo m\u00e1s\n" +
            "Esto hay que tomarlo sin ning\u00fan apuro\n" +
            "\n" +
            "Despacito\n" +
            "Quiero respirar tu cuello despacito\n" +
            "Deja que te diga cosas al o\u00eddo\n" +
            "Para que te acuerdes si no est\u00e1s conmigo";
    /**
     * Title for NothingElseMatters_C, matched by the shared name prefix.
     */
    public static final String NothingElseMatters_T = "Nothing Else Matters";
    /**
     * Forty-eight lines ending with "\n", nine of them empty, giving ten stanzas; split("\n")
     * returns the empty strings between stanzas but none at the end, because Java removes trailing
     * empty strings from the result.
     */
    public static final String NothingElseMatters_C = "So close no matter how far\n" +
            "Couldn't be much more from the heart\n" +
            "Forever trusting who we are\n" +
            "And nothing else matters\n" +
            "\n" +
            "Never opened myself this way\n" +
            "Life is ours, we live it our way\n" +
            "All these words I don't just say\n" +
            "And nothing else matters\n" +
            "\n" +
            "Trust I seek and I find in you\n" +
            "Every day for us something new\n" +
            "Open mind for a different view\n" +
            "And nothing else matters\n" +
            "\n" +
            "Never cared for what they do\n" +
            "Never cared for what they know\n" +
            "But I know\n" +
            "\n" +
            "So close no matter how far\n" +
            "Couldn't be much more from the heart\n" +
            "Forever trusting who we are\n" +
            "And nothing else matters\n" +
            "\n" +
            "Never cared for what they do\n" +
            "Never cared for what they know\n" +
            "But I know\n" +
            "\n" +
            "I never opened myself this way\n" +
            "Life is ours, we live it our way\n" +
            "All these words I don't just say\n" +
            "And nothing else matters\n" +
            "\n" +
            "Trust I seek and I find in you\n" +
            "Every day for us something new\n" +
            "Open mind for a different view\n" +
            "And nothing else matters\n" +
            "\n" +
            "Never cared for what they say\n" +
            "Never cared for games they play\n" +
            "Never cared for what they do\n" +
            "Never cared for what they know\n" +
            "And I know\n" +
            "\n" +
            "So close no matter how far\n" +
            "Couldn't be much more from the heart\n" +
            "Forever trusting who we are\n" +
            "No nothing else matters\n";
    /**
     * Title for Runaway_C, matched by the shared name prefix.
     */
    public static final String Runaway_T = "Runaway";
/**
 * Built the same way as the other bodies despite its different indentation: literals joined with
 * "\n", empty literals as stanza breaks, and no newline after the final line, so its last segment
 * is a non-empty lyric line.
 */
public static final String Runaway_C = "On the street where you live girls talk about their social lives\n" +
        "They're made of lipstick, plastic and paint, a touch of sable in their eyes\n" +
        "All your life, all your life all you've asked when's your daddy gonna talk to you\n" +
        "But you were living in another world tryin' to get your message through.\n" +
        "\n" +
        "No one heard a single word you said.\n" +
        "They should have seen it in your eyes\n" +
        "What was going around your head.\n" +
        "\n" +
        "Ooh, she's a little runaway.\n" +
        "Daddy's girl learned fast\n" +
        "All those things he couldn't say.\n" +
        "Ooh, she's a little runaway.\n" +
        "\n" +
        "A different line every night guaranteed to blow your mind\n" +
        "I see you out on the streets, calling for a wild time\n" +
        "So you sit home alone 'cause there's nothing left that you can do\n" +
        "There's only pictures hung in the shadows left there to look at you\n" +
        "\n" +
        "You know she likes the lights at night on the neon Broadway signs\n" +
        "She don't really mind, it's only love she hoped to find\n" +
        "\n" +
        "Ooh, she's a little runaway.\n" +
        "Daddy's girl learned fast\n" +
        "All those things he couldn't say.\n" +
        "Ooh, she's a little runaway.\n" +
        "\n" +
        "No one heard a single word you said\n" +
        "They should have seen it in your eyes\n" +
        "What was going around your head.\n" +
        "\n" +
        "Ooh, she's a little runaway\n" +
        "Daddy's girl learned fast\n" +
        "All those things he couldn't say\n" +
        "\n" +
        "Ooh, she's a little runaway\n" +
        "Daddy's girl learned fast\n" +
        "Now she works the night away\n" +
        "\n" +
        "Ooh, she's a little runaway\n" +
        "Daddy's girl learned fast\n" +
        "All those things he couldn't say\n" +
        "\n" +
        "Ooh, she's a little runaway\n" +
        "Daddy's girl learned fast\n" +
        "Now she works the night away";

}
