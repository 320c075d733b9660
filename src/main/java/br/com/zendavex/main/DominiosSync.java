package br.com.zendavex.main;

/**
 * Registro de sincronização (DOMINIOSSYNC_CONFIG): a operação a realizar e o registro a que ela
 * se refere, ou "caixa;turno" no fechamento do caixa.
 */
public class DominiosSync {

    private int codigo;
    private String data_hora;
    private String operacao;
    private String registro;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getData_hora() {
        return data_hora;
    }

    public void setData_hora(String data_hora) {
        this.data_hora = data_hora;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }
}
