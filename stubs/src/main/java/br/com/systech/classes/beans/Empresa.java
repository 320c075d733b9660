/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import br.com.systech.classes.beans.enuns.CodigoCSTSimplesNacional;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Empresa (tabela EMPRESA).
 */
@Getter
@Setter
public class Empresa {

    private int codigo;
    private CidadeIbge cidadeIbge;
    private Contabilista contabilista;
    private String razao_social;
    private String nome_fantasia;
    private String cnpj;
    private String ie;
    private String responsavel;
    private String cep;
    private String rua;
    private String numero;
    private String complemento;
    private String bairro;
    private String uf;
    private String ddd1;
    private String fone1;
    private String ddd2;
    private String fone2;
    private String email;
    private String crt;
    private CodigoCSTSimplesNacional cstSimplesNacional;
    private String ambiente;
    private BigDecimal margem_lucro;

    public Empresa() {
    }

    public Empresa(int codigo) {
        this.codigo = codigo;
    }
}
