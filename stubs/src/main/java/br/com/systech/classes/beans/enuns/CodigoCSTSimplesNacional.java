/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans.enuns;

/**
 * CSOSN (código de situação da operação no Simples Nacional); XX é "nenhum" (coluna nula).
 */
public enum CodigoCSTSimplesNacional {

    XX(0),
    CSOSN_101(101),
    CSOSN_102(102),
    CSOSN_103(103),
    CSOSN_201(201),
    CSOSN_202(202),
    CSOSN_203(203),
    CSOSN_300(300),
    CSOSN_400(400),
    CSOSN_500(500),
    CSOSN_900(900);

    private final int codigo;

    CodigoCSTSimplesNacional(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    /**
     * O CSOSN do código lido da coluna; XX quando a coluna é nula.
     *
     * @throws IllegalArgumentException se o código não é um CSOSN
     */
    public static CodigoCSTSimplesNacional porCodigo(Integer codigo) {
        if (codigo == null) {
            return XX;
        }
        for (CodigoCSTSimplesNacional cst : values()) {
            if (cst.codigo == codigo) {
                return cst;
            }
        }
        throw new IllegalArgumentException("CSOSN desconhecido: " + codigo);
    }
}
